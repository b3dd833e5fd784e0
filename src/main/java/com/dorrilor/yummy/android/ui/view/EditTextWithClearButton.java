package com.dorrilor.yummy.android.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while the field has focus and text; a tap
 * on it empties the field.
 */
public class EditTextWithClearButton extends EditText {

	private Drawable mClearDrawable;

	public EditTextWithClearButton(Context context) {
		super(context);
		init();
	}

	public EditTextWithClearButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithClearButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The button is sized to one line of text so it does not make the field taller.
	 */
	private void init() {
		// The button size comes from the line height at construction. A later text size change
		// leaves the button at its first size.
		mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = getLineHeight();
		mClearDrawable.setBounds(0, 0, size, size);
		updateClearButton();
	}

	private void updateClearButton() {
		// Called from TextView's constructor through onTextChanged, before init has run.
		if (mClearDrawable == null) {
			return;
		}
		// Both focus and text are needed, so an unfocused field never shows the button, even with
		// text.
		boolean show = isFocused() && length() > 0;
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = show ? mClearDrawable : null;
		// The left, top and bottom drawables are kept. Nothing is set when the right one is
		// already correct, which avoids a relayout on every keystroke.
		if (drawables[2] != right) {
			setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearButton();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearButton();
	}

	/**
	 * A tap that ends on the button (from its left edge to the field's right edge) clears the
	 * text; the event still goes on to EditText, which keeps focus and cursor handling as usual.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mClearDrawable != null
				&& getCompoundDrawables()[2] == mClearDrawable) {
			// Example: width 400, right padding 16 and button 48 give left 336, so taps from x 336
			// to the right edge clear the field.
			int left = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
			if (event.getX() >= left) {
				// Clearing fires onTextChanged, which hides the button again.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
}
