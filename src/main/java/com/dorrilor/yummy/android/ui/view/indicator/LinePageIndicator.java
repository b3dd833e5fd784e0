package com.dorrilor.yummy.android.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorrilor.yummy.android.R;

/**
 * Line under a row of equal-width tabs: the view's width is split into one slot per page and a
 * line of one slot's width, the full height of the view, is drawn under the selected page,
 * following the pager while it scrolls. Driven by TabPageIndicator.
 */
public class LinePageIndicator extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mPageCount = 1;
	private int mPosition = 0;
	private float mPositionOffset = 0;

	public LinePageIndicator(Context context) {
		super(context);
		init();
	}

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(getResources().getColor(R.color.page_indicator_select_color));
	}

	public void setPageCount(int pageCount) {
		// Kept at 1 or more so onDraw never divides by zero. A count of 0 or less draws one line
		// across the full width.
		mPageCount = pageCount > 0 ? pageCount : 1;
		invalidate();
	}

	/**
	 * position is the page at the left of the scroll and positionOffset (0..1) how far the pager
	 * has moved on to the next one, as ViewPager reports them.
	 */
	public void setCurrentPosition(int position, float positionOffset) {
		mPosition = position;
		mPositionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: 300px wide with no padding and 3 pages gives 100px slots. Position 1 at offset
		// 0.5 puts the line from 150 to 250.
		float slotWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mPageCount;
		float left = getPaddingLeft() + (mPosition + mPositionOffset) * slotWidth;
		canvas.drawRect(left, getPaddingTop(), left + slotWidth, getHeight() - getPaddingBottom(), mPaint);
	}
}
