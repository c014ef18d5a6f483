/*
 * Gives screens a Handler bound to the looper of the thread that builds the activity, with its
 * messages routed back to handleMessage, plus toast and keyboard-hiding helpers.
 */
package com.quabetix.BeeFramework.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quabetix.BeeFramework.view.ToastView;

/**
 * Base of the screens. Messages sent to mHandler arrive in handleMessage.
 */
public class BaseActivity extends FragmentActivity implements Handler.Callback {
	public Handler mHandler = new Handler(this);

	@Override
	public boolean handleMessage(Message msg) {
		// Answering false lets Handler fall through to its own empty handleMessage. Subclasses
		// override this and answer true for the messages they consume.
		return false;
	}

	public void showToast(String msg) {
		new ToastView(this, msg).show();
	}

	public void CloseKeyBoard(View view) {
		// Focus is dropped first, then the soft keyboard of the view's window is hidden. Flags 0
		// hides it however it was shown.
		view.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
