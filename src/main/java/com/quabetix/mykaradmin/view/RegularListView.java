/*
 * A ListView with only the code and XML-inflation constructors, adding no behavior of its own.
 */
package com.quabetix.mykaradmin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A plain ListView for layouts (no pull-to-refresh header or load-more footer).
 */
public class RegularListView extends ListView {

	public RegularListView(Context context) {
		super(context);
	}

	public RegularListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
