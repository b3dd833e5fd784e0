/*
 * Shows a single-phase countdown in a TextView. The caller sets restTime, the seconds left at
 * localTime (a millisecond wall-clock), then calls start, which subtracts the elapsed whole
 * seconds and runs a one-second CountDownTimer. Each tick shows minutes:seconds, with hours and
 * days in front only when they are nonzero. "00:00" appears when restTime is not positive or when
 * the timer finishes. stop cancels and drops the timer so a later start can create a new one.
 */
package com.dorrilor.yummy.android.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

public class SettleCountDownTextView extends TextView {

	private StartCountDownTimer startCountDownTimer;

	private long restTime = 0;
	private long localTime = 0;

	public SettleCountDownTextView(Context context) {
		super(context);
	}

	public SettleCountDownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(21)
	public SettleCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public SettleCountDownTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setRestTime(long restTime) {
		this.restTime = restTime;
	}


	public void setLocalTime(long localTime) {
		this.localTime = localTime;
	}

	public void start() {
		if (this.restTime > 0) {
			// Example: restTime 300 with localTime 20 s ago gives remain 280, so the timer runs
			// for 280000 ms.
			long diff = (System.currentTimeMillis() - localTime) / 1000;
			long remain = restTime - diff;

			// Only the first call creates the timer; later calls with a new restTime do not
			// restart it until stop has dropped it.
			if (startCountDownTimer == null) {
				startCountDownTimer = new StartCountDownTimer(remain * 1000, 1000);
				startCountDownTimer.start();
			}

		}
		else {
			// Without positive rest time no timer is created, and the final text is shown
			// directly.
			setText("00:00");
		}
	}

	public void stop() {
		if (startCountDownTimer != null) {
			startCountDownTimer.cancel();
			startCountDownTimer = null;
		}
	}

	private class StartCountDownTimer extends CountDownTimer {

		private long millisInFuture = 0;
		private long countDownInterval = 0;

		public StartCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.millisInFuture = millisInFuture;
			this.countDownInterval = countDownInterval;
		}

		/**
		 * Dividing the remaining milliseconds by the interval gives whole seconds left, truncated
		 * toward zero.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			setText(getStartStr((int) (millisUntilFinished / countDownInterval)));
		}

		@Override
		public void onFinish() {
			setText("00:00");
		}

	}

	/**
	 * Minutes and seconds are always shown, while days and hours appear only when they are
	 * nonzero. Example: 3725 seconds split into 1 hour, 2 minutes and 5 seconds gives "01时 02:05";
	 * 125 gives "02:05".
	 */
	private SpannableString getStartStr(int time) {
		int day = time / (24 * 60 * 60);
		int hours = (time - day * 24 * 60 * 60) / (60 * 60);
		int minutes = (time - day * 24 * 60 * 60 - hours * 60 * 60) / 60;
		int seconds = time - day * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;

		String dayStr = getTwoStr(day);
		String hoursStr = getTwoStr(hours);
		String minutesStr = getTwoStr(minutes);
		String secondsStr = getTwoStr(seconds);

		SpannableString spannableString = null;
		if (day > 0) {
			spannableString = new SpannableString(dayStr + "天 " + hoursStr + "时 " + minutesStr + ":" + secondsStr);
		}
		else if (hours > 0) {
			spannableString = new SpannableString(hoursStr + "时 " + minutesStr + ":" + secondsStr);
		}
		else {
			spannableString = new SpannableString(minutesStr + ":" + secondsStr);
		}

		return spannableString;
	}

	/**
	 * Same padding as the other countdown view: zero or negative numbers give "00", single digits
	 * get a leading zero, and larger numbers are shown as they are.
	 */
	private String getTwoStr(int num) {
		if (num<=0) {
			return "00";
		}
		else if (num <10) {
			return "0" + String.valueOf(num);
		}
		else {
			return String.valueOf(num);
		}
	}
}
