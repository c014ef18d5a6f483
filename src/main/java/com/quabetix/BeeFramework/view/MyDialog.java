/*
 * Builds a dialog without a title bar from my_dialog and exposes its two buttons as public fields
 * for the caller to wire.
 */
package com.quabetix.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quabetix.mykaradmin.R;

/**
 * A confirmation dialog with a title, a message and two buttons. The buttons do nothing until the
 * caller sets listeners on them, and they are ready as soon as the dialog is constructed.
 */
public class MyDialog extends Dialog {
	public Button positive;
	public Button negative;

	public MyDialog(Context context, String title, String message) {
		super(context);
		// requestWindowFeature must come before setContentView; once content has been added, the
		// framework refuses the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dialog);
		TextView titleView = (TextView) findViewById(R.id.dialog_title);
		TextView messageView = (TextView) findViewById(R.id.dialog_message);
		titleView.setText(title);
		messageView.setText(message);
		// Nothing here closes the dialog on a click, so callers dismiss it from their own
		// listeners.
		positive = (Button) findViewById(R.id.positive);
		negative = (Button) findViewById(R.id.negative);
	}
}
