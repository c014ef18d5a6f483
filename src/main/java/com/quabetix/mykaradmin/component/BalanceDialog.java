/*
 * Builds a dialog without a title bar from balance_dialog and exposes the two choice views as
 * public fields. It never dismisses itself, so the caller's listeners must.
 */
package com.quabetix.mykaradmin.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.quabetix.mykaradmin.R;

/**
 * Lets the seller choose where a withdrawal goes: the bound Alipay account or the bound bank card.
 * The caller sets the click listeners and backgrounds of the two choices.
 */
public class BalanceDialog extends Dialog {
	public View getFromAlipay;
	public View getFromBank;

	public BalanceDialog(Context context) {
		super(context);
		// Must come before setContentView, as in MyDialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.balance_dialog);
		getFromAlipay = findViewById(R.id.getFromAilpay);
		getFromBank = findViewById(R.id.getFormBank);
	}
}
