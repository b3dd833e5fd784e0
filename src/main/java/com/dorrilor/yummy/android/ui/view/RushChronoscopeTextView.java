/*
 * Drives a sale button's countdown in two phases: a countdown to the start, then a countdown to
 * the end, then a fixed ended state on the disabled background. Callers set startTimeDiff and
 * endTimeDiff in seconds, and localTime as the millisecond wall-clock at which those diffs held,
 * before calling start. Every countdown subtracts the whole seconds elapsed since localTime, so a
 * late start still shows the true remainder. When the start timer finishes, it recomputes the time
 * left to the end and hands off to the expire timer through setTime. stop cancels both timers, and
 * the enabled and disabled background ids come from styled attributes.
 */
package com.dorrilor.yummy.android.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorrilor.yummy.android.R;

public class RushChronoscopeTextView extends TextView {

	private ExpireCountDownTimer expireCountDownTimer;
	private StartCountDownTimer startCountDownTimer;

	private int disableBackgroundId = 0;
	private int activeBackgroundId = 0;

	private long startTimeDiff = 0;
	private long endTimeDiff = 0;
	private long localTime = 0;

	public RushChronoscopeTextView(Context context) {
		super(context);
	}

	public RushChronoscopeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@TargetApi(21)
	public RushChronoscopeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	public RushChronoscopeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RushChronoscopeTextView, 0, 0);
		disableBackgroundId = typedArray.getResourceId(R.styleable.RushChronoscopeTextView_rushDisabledBackground, 0);
		activeBackgroundId = typedArray.getResourceId(R.styleable.RushChronoscopeTextView_rushEnabledBackground, 0);
		typedArray.recycle();
	}

	public void setStartTimeDiff(long startTimeDiff) {
		this.startTimeDiff = startTimeDiff;
	}

	public void setEndTimeDiff(long endTimeDiff) {
		this.endTimeDiff = endTimeDiff;
	}

	public void setLocalTime(long localTime) {
		this.localTime = localTime;
	}

	public void start() {
		// A recycled row brings new diffs: the timers of its last product are dropped first, so
		// they don't go on writing over this one.
		stop();
		// A positive startTimeDiff means the sale has not begun yet. Example: startTimeDiff 100
		// with localTime 30 s ago gives remain 70, so the timer runs for 70000 ms.
		if (this.startTimeDiff > 0) {
			long diff = (System.currentTimeMillis() - localTime) / 1000;
			long remain = startTimeDiff - diff;

			// stop has just cleared the field, so this branch always creates a fresh timer when
			// reached from start.
			if (startCountDownTimer == null) {
				startCountDownTimer = new StartCountDownTimer(remain * 1000, 1000);
				startCountDownTimer.start();
			}

		}
		else if (endTimeDiff > 0) {
			long diff = (System.currentTimeMillis() - localTime) / 1000;
			long remain = endTimeDiff - diff;
			setTime(remain);
		}
		else {
			setBackgroundResource(disableBackgroundId);
			setText("活动已结束");
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	public void stop() {
		if (startCountDownTimer != null) {
			startCountDownTimer.cancel();
			startCountDownTimer = null;
		}

		if (expireCountDownTimer != null) {
			expireCountDownTimer.cancel();
			expireCountDownTimer = null;
		}
	}

	/**
	 * Does nothing if an expire timer already exists, so a repeated handoff cannot run two timers
	 * that overwrite the same text.
	 */
	private void setTime(long time) {
		if (expireCountDownTimer == null) {
			expireCountDownTimer = new ExpireCountDownTimer(time * 1000, 1000);
			expireCountDownTimer.start();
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
		 * The background and clock icon are set again on every tick. The remaining milliseconds
		 * divided by the one-second interval give whole seconds, truncated; for example 69950 ms
		 * shows as 69.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			setBackgroundResource(activeBackgroundId);
			setText(getStartStr((int) (millisUntilFinished / countDownInterval)));
			setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_time), null, null, null);
		}

		/**
		 * The time left to the end is recomputed from the wall clock rather than taken as
		 * endTimeDiff minus startTimeDiff, so time the timer drifted or lost is not carried over.
		 * The local localTime shadows the field, which is therefore reached through the outer
		 * instance.
		 */
		@Override
		public void onFinish() {
			long localTime = System.currentTimeMillis();
			long diff = (localTime - RushChronoscopeTextView.this.localTime) / 1000;

			long remain = endTimeDiff - diff;

			if (remain > 0) {
				setTime(remain);
			}
			else {
				setBackgroundResource(disableBackgroundId);
				setText("活动已结束");
				setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

		}

	}

	private class ExpireCountDownTimer extends CountDownTimer {

		private long millisInFuture = 0;
		private long countDownInterval = 0;

		public ExpireCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.millisInFuture = millisInFuture;
			this.countDownInterval = countDownInterval;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			setBackgroundResource(activeBackgroundId);
			setText(getExpireStr((int) (millisUntilFinished / countDownInterval)));
			setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_time), null, null, null);
		}

		/**
		 * Shows the same ended state that start uses when both diffs have run out.
		 */
		@Override
		public void onFinish() {
			setBackgroundResource(disableBackgroundId);
			setText("活动已结束");
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	/**
	 * Splits whole seconds into days, hours, minutes and seconds, and drops leading units that are
	 * zero. Example: 90061 gives 1 day, 1 hour, 1 minute, 1 second, shown as "剩 01天 01时 01分 01秒",
	 * while 61 gives "剩 01分 01秒".
	 */
	private SpannableString getExpireStr(int time) {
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
			spannableString = new SpannableString("剩 " + dayStr + "天 " + hoursStr + "时 " + minutesStr + "分 " + secondsStr + "秒");
		}
		else if (hours > 0) {
			spannableString = new SpannableString("剩 " + hoursStr + "时 " + minutesStr + "分 " + secondsStr + "秒");
		}
		else if (minutes > 0) {
			spannableString = new SpannableString("剩 " + minutesStr + "分 " + secondsStr + "秒");
		}
		else {
			spannableString = new SpannableString("剩 " + secondsStr + "秒");
		}

		return spannableString;
	}

	/**
	 * Uses the same split as getExpireStr but ends with the before-start suffix instead of the
	 * leading remainder word.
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
			spannableString = new SpannableString(dayStr + "天 " + hoursStr + "时 " + minutesStr + "分 " + secondsStr + "秒 后开抢");
		}
		else if (hours > 0) {
			spannableString = new SpannableString(hoursStr + "时 " + minutesStr + "分 " + secondsStr + "秒 后开抢");
		}
		else if (minutes > 0) {
			spannableString = new SpannableString(minutesStr + "分 " + secondsStr + "秒 后开抢");
		}
		else {
			spannableString = new SpannableString(secondsStr + "秒 后开抢");
		}

		return spannableString;
	}

	/**
	 * Pads to two digits. Zero or negative numbers become "00", and numbers of 100 or more, such
	 * as 120 days, are shown unpadded.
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
