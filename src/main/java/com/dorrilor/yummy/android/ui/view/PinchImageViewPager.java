package com.dorrilor.yummy.android.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of PinchImageViews that leaves a pinch, and any drag while the shown image is zoomed
 * in, to the image; paging works again once that image is back at 1x.
 */
public class PinchImageViewPager extends ViewPager {

	private PinchImageView mMainPinchImageView;

	public PinchImageViewPager(Context context) {
		super(context);
	}

	public PinchImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The image of the page now shown; its zoom decides whether the pager may take a drag.
	 */
	public void setMainPinchImageView(PinchImageView pinchImageView) {
		mMainPinchImageView = pinchImageView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the gesture with the child: any second finger, or a drag while
		// the shown image is zoomed, goes to the PinchImageView and doesn't turn the page.
		if (ev.getPointerCount() > 1 || (mMainPinchImageView != null && mMainPinchImageView.isZoomed())) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
