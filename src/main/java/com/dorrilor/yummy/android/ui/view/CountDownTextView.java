package com.dorrilor.yummy.android.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Get verify code" label: start() locks it for 60 s showing "59秒后重新获取" and so on, then
 * unlocks it as "重新获取"; cancel() unlocks it at once with the text it had before start().
 */
public class CountDownTextView extends TextView {

	private static final int COUNT_DOWN_SECONDS = 60;

	private CountDownTimer mCountDownTimer;
	private CharSequence mOriginalText;

	public CountDownTextView(Context context) {
		super(context);
	}

	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A call while a countdown runs restarts it from 60 s.
	 */
	public void start() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		} else {
			// The text is saved only when no countdown runs, so a restart keeps the text from
			// before the first start.
			mOriginalText = getText();
		}
		setEnabled(false);
		setClickable(false);
		setText(COUNT_DOWN_SECONDS + "秒后重新获取");
		// 60 000 ms with a tick every 1 000 ms.
		mCountDownTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounded up, so the first tick shows 60 rather than 59.
				setText(((millisUntilFinished + 999) / 1000) + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				// Cleared so the next start() records "重新获取" as the text that cancel() restores.
				mCountDownTimer = null;
				setText("重新获取");
				setEnabled(true);
				setClickable(true);
			}
		};
		mCountDownTimer.start();
	}

	/**
	 * Stops a running countdown and restores the text from before start(); without a running
	 * countdown it only re-enables the label.
	 */
	public void cancel() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
			setText(mOriginalText);
		}
		setEnabled(true);
		setClickable(true);
	}
}
