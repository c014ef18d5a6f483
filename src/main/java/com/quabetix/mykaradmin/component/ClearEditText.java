/*
 * Shows a clear icon as the right compound drawable whenever the field holds text and removes it
 * when the field is empty, leaving the left, top and bottom drawables as they were. init sizes the
 * icon once and sets the first state. onTextChanged keeps the icon in step with each edit.
 * onTouchEvent treats a touch in the right padding strip as a press on the icon and empties the
 * field, and that change then hides the icon again.
 */
package com.quabetix.mykaradmin.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a clear button: while it holds text a clear icon shows at the right end, and
 * touching the icon empties the field.
 */
public class ClearEditText extends EditText {
	private Drawable clearIcon;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// As tall as a line of text, so the icon does not stretch the field.
		int size = Math.max(getLineHeight(), 1);
		clearIcon.setBounds(0, 0, size, size);
		updateClearIcon();
	}

	private void updateClearIcon() {
		Drawable[] d = getCompoundDrawables();
		Drawable right = length() > 0 ? clearIcon : null;
		// The drawables are compared by identity, so setCompoundDrawables runs only when the icon
		// should appear or disappear, not on every keystroke.
		if (d[2] != right) {
			setCompoundDrawables(d[0], d[1], right, d[3]);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Also called while the super constructor sets the initial text, before init has run.
		if (clearIcon != null) {
			updateClearIcon();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getCompoundPaddingRight covers the icon and its padding, so a touch anywhere in that
		// strip counts as a press. While the icon is hidden, the touch falls through to normal
		// editing.
		if (clearIcon != null && getCompoundDrawables()[2] == clearIcon
				&& event.getX() >= getWidth() - getCompoundPaddingRight()) {
			// The icon swallows the whole gesture; the text is cleared when the finger lifts.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				setText("");
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
