/*
 * Passes each scroll position change of a ScrollView to at most one listener, after ScrollView's
 * own handling.
 */
package com.dorrilor.yummy.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to one listener.
 */
public class ObservableScrollView extends ScrollView {

	private OnScrollChangedListener mOnScrollChangedListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces any earlier listener, and null stops the reports.
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, a scroll is handled by ScrollView alone.
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(x, y, oldx, oldy);
		}
	}

	/**
	 * x and y are the new scroll offsets and oldx and oldy the previous ones, in pixels, as
	 * ScrollView passes them.
	 */
	public interface OnScrollChangedListener {
		void onScrollChanged(int x, int y, int oldx, int oldy);
	}
}
