/*
 * Adds nothing to XListView. The two constructors let it be made from code and inflated from XML
 * layouts.
 */
package com.quabetix.BeeFramework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.external.maxwin.view.XListView;

/**
 * The pull-to-refresh / load-more list used by the screens.
 */
public class MyListView extends XListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
