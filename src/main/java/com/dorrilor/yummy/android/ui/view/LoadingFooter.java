package com.dorrilor.yummy.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrilor.yummy.android.R;

/**
 * Footer of a paged list: empty while Idle, a spinner with "正在加载..." while Loading, and
 * "没有更多了" at TheEnd. getView() is the view to add with ListView.addFooterView.
 */
public class LoadingFooter {

	public enum State {
		Idle, TheEnd, Loading
	}

	private View mLoadingFooter;
	private ProgressBar mLoadingProgress;
	private TextView mLoadingText;

	/**
	 * Always matches what the footer shows. After setState(state, delay), getState returns the old
	 * state until the delay passes.
	 */
	private State mState = State.Idle;

	// The footer is often detached from the list while off screen, so delayed changes go
	// through a main-thread handler rather than View.postDelayed.
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public LoadingFooter(Context context) {
		mLoadingFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
		mLoadingProgress = (ProgressBar) mLoadingFooter.findViewById(R.id.loading_progress);
		mLoadingText = (TextView) mLoadingFooter.findViewById(R.id.loading_text);
		setState(State.Idle);
	}

	public View getView() {
		return mLoadingFooter;
	}

	public State getState() {
		return mState;
	}

	/**
	 * The latest call wins: a change still waiting from setState(state, delay) is dropped.
	 */
	public void setState(State state) {
		// The handler belongs to this footer only, so clearing it drops just this footer's pending
		// delayed changes.
		mHandler.removeCallbacksAndMessages(null);
		applyState(state);
	}

	/**
	 * Both the state and what the footer shows change after delay ms; calls made in a row with the
	 * same delay take effect in call order, so Idle then TheEnd ends at TheEnd.
	 */
	public void setState(final State state, long delay) {
		// A later delayed call does not drop an earlier one; both run. Only setState(state) drops
		// pending changes.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				applyState(state);
			}
		}, delay);
	}

	private void applyState(State state) {
		mState = state;
		switch (state) {
			case Loading:
				mLoadingProgress.setVisibility(View.VISIBLE);
				mLoadingText.setVisibility(View.VISIBLE);
				mLoadingText.setText("正在加载...");
				break;
			case TheEnd:
				mLoadingProgress.setVisibility(View.GONE);
				mLoadingText.setVisibility(View.VISIBLE);
				mLoadingText.setText("没有更多了");
				break;
			// Idle hides both the spinner and the text, leaving an empty footer.
			default:
				mLoadingProgress.setVisibility(View.GONE);
				mLoadingText.setVisibility(View.GONE);
				break;
		}
	}
}
