package com.dorrilor.yummy.android.ui.view.indicator;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab row for a ViewPager. setViewIds gives the views it drives: the first id is the
 * LinePageIndicator, the others are the tabs in page order. A tab tap shows its page; the current
 * page's tab is selected (setSelected, for colour selectors) and the line follows the pager.
 * Views are looked up among this layout's children, then in the parent activity.
 */
public class TabPageIndicator extends LinearLayout {

	private int[] mViewIds;
	private ViewPager mViewPager;
	private Activity mParentActivity;
	private onPageSelectedListener mOnPageSelectedListener;

	private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			updateLine(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			updateTabs(position);
			// The listener is optional; the tabs and the line update without it.
			if (mOnPageSelectedListener != null) {
				mOnPageSelectedListener.onSelectPage(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public TabPageIndicator(Context context) {
		super(context);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewIds(int[] viewIds) {
		mViewIds = viewIds;
		bindTabs();
	}

	/**
	 * Adds a page listener rather than replacing one, so two indicators can follow one pager.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Removes the listener from the old pager, so a replaced pager no longer moves this row.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mPageChangeListener);
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(mPageChangeListener);
		bindTabs();
	}

	public void setParentActivity(Activity activity) {
		mParentActivity = activity;
		bindTabs();
	}

	public void setOnPageSelectedListener(onPageSelectedListener listener) {
		mOnPageSelectedListener = listener;
	}

	/**
	 * A fragment's views outside this layout are only found in the activity once the fragment's
	 * view is attached, so the binding is done again here.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		bindTabs();
	}

	private View findTabView(int id) {
		View view = findViewById(id);
		if (view == null && mParentActivity != null) {
			view = mParentActivity.findViewById(id);
		}
		return view;
	}

	/**
	 * Hooks every tab found so far to its page and shows the pager's current page; does nothing
	 * until both the ids and the pager are set.
	 */
	private void bindTabs() {
		// Called from each setter and on attach, in any order. Binding again only replaces each
		// tab's click listener.
		if (mViewIds == null || mViewPager == null) {
			return;
		}
		// Index 0 is the line, so the tab at index i stands for page i - 1.
		for (int i = 1; i < mViewIds.length; i++) {
			View tab = findTabView(mViewIds[i]);
			if (tab != null) {
				// Each listener captures its own page, not the loop variable.
				final int page = i - 1;
				tab.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(page);
					}
				});
			}
		}
		// Brings the tabs and the line to the pager's page before any scroll callback has come.
		updateTabs(mViewPager.getCurrentItem());
		updateLine(mViewPager.getCurrentItem(), 0);
	}

	private void updateTabs(int position) {
		if (mViewIds == null) {
			return;
		}
		for (int i = 1; i < mViewIds.length; i++) {
			View tab = findTabView(mViewIds[i]);
			if (tab != null) {
				// A tab not found yet is skipped; the next bind or page change selects it.
				tab.setSelected(i - 1 == position);
			}
		}
	}

	private void updateLine(int position, float positionOffset) {
		// A missing line view, or one that is not a LinePageIndicator, is skipped.
		if (mViewIds == null || mViewIds.length == 0) {
			return;
		}
		View line = findTabView(mViewIds[0]);
		// The page count is the ids minus the line's id. For example, {line, a, b, c} gives 3
		// slots.
		if (line instanceof LinePageIndicator) {
			((LinePageIndicator) line).setPageCount(mViewIds.length - 1);
			((LinePageIndicator) line).setCurrentPosition(position, positionOffset);
		}
	}

	public interface onPageSelectedListener {
		void onSelectPage(int position);
	}
}
