/*
 * Shows a horizontal row of star check boxes, reading the star count, size, spacing, drawable and
 * touchability from styled XML attributes in init. A tap on a star goes through checkRateView,
 * which fills every star up to the tapped one, clears the rest and reports the rating (tapped
 * index + 1, or 0) with the view's id to the optional listener. setRate fills stars from code
 * without notifying the listener. getRate returns whichever value either path set last.
 * mLastCheckedPosition is shared by both paths and decides whether a tap on a filled star clears
 * the rating or lowers it.
 */
package com.dorrilor.yummy.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dorrilor.yummy.android.R;

import java.util.ArrayList;
import java.util.List;

public class RateBarView extends LinearLayout {
	private ICommentChangedListener listener;
	
	private int mStarNum = 0;
	private int mStarDrawable = 0;
	private int mStarWidth = 0;
	private int mStarMargin = 0;
	private boolean mIsCheckable = false;
	private List<CheckBox> mCheckBoxList = new ArrayList<CheckBox>();
	private int mCheckedValue = 0;
	
	//记录上次选中的位置
	private int mLastCheckedPosition;

	public void setCommentChangedListener(ICommentChangedListener listener) {
		this.listener = listener;
	}

	public RateBarView(Context context) {
		super(context);
	}

	public RateBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@SuppressLint("NewApi")
	public RateBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RateBarView, 0, 0);
		// star count defaults to 5
		mStarNum = typedArray.getInt(R.styleable.RateBarView_rateBarStarTotal, 5);
		mStarWidth = typedArray.getDimensionPixelSize(R.styleable.RateBarView_rateBarStarSize, 0);
		mStarMargin = typedArray.getDimensionPixelSize(R.styleable.RateBarView_rateBarStarSpacing, 0);
		mStarDrawable = typedArray.getResourceId(R.styleable.RateBarView_rateBarStarDrawable, 0);

		mIsCheckable = typedArray.getBoolean(R.styleable.RateBarView_rateBarTouchable, false);

		typedArray.recycle();//回收再利用

		mCheckBoxList.clear();

		// Each star's click listener captures its own index, so checkRateView knows which star was
		// tapped without searching the list.
		for (int i = 0; i < mStarNum; i++) {
			final int position = i;

			final CheckBox box = new CheckBox(context);
			box.setButtonDrawable(getResources().getDrawable(mStarDrawable));
			box.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					checkRateView(box.isChecked(), position);
				}
			});

			// A non-touchable bar is disabled and unclickable, so only setRate can change what it
			// shows.
			if (!mIsCheckable) {
				box.setChecked(false);
				box.setClickable(false);
				box.setEnabled(false);
				box.setFocusable(false);
			}

			mCheckBoxList.add(box);
			addView(box);

			// The layout params are read only after addView, which gives the box LinearLayout
			// params; that is why the cast holds. Width and height both use the star size, so each
			// star is square.
			LayoutParams params = (LayoutParams) box.getLayoutParams();
			params.width = mStarWidth;
			params.height = mStarWidth;
			// Spacing goes only between stars, so the last star gets no right margin.
			if (i != mStarNum - 1) {
				params.rightMargin = mStarMargin;
			}

			box.setLayoutParams(params);
		}

	}

	/**
	 * isChecked is the box's state after the click has toggled it. Example with 5 stars at rating
	 * 4 (last index 3): tapping index 1 unchecks it, the index differs from 3, so stars 0–1 become
	 * checked and the rating is 2. Tapping index 3 instead leaves isChecked false, so all stars
	 * clear and the rating is 0. Tapping index 4 gives 5.
	 */
	private void checkRateView(boolean isChecked, int position) {
		if (isChecked) {
			mLastCheckedPosition = position;
		}
		else {
			// unchecking a star other than the last one selects up to it instead
			if (mLastCheckedPosition != position) {
				isChecked = true;
				mLastCheckedPosition = position;
			}
		}

		// The index bound check keeps a position past the list from throwing.
		for (int i = 0; i <= position; i++) {	
			if (i < mCheckBoxList.size()) {			
				mCheckBoxList.get(i).setChecked(isChecked);
			}
		}

		// Stars after the tapped one are always cleared, whether the rating rose or fell.
		for (int i = position+1; i < mCheckBoxList.size(); i++) {
			mCheckBoxList.get(i).setChecked(false);
		}

		mCheckedValue = isChecked ? position+1 : 0;
		if (listener != null) {
			listener.onChangeCommentValue(getId(), mCheckedValue);
		}
	}

	/**
	 * The listener is not called here. A rate above the star count fills every star but is stored
	 * unchanged for getRate. A rate of 0 clears all stars and sets the last position to -1.
	 * Example: setRate(3) on 5 stars checks indices 0–2, clears 3–4 and sets the last position to
	 * 2.
	 */
	public void setRate(int rate){
		mCheckedValue = rate;
		// The last checked star follows, so a later tap compares against this value.
		mLastCheckedPosition = rate - 1;
		for(int i = 0 ; i < rate && i < mCheckBoxList.size() ; i++) {
			mCheckBoxList.get(i).setChecked(true);
		}
		for(int i = rate ; i < mCheckBoxList.size() ; i++) {
			mCheckBoxList.get(i).setChecked(false);
		}
	}
	
	public int getRate(){
		return mCheckedValue ;
	}
	
	public interface ICommentChangedListener {
		public void onChangeCommentValue(int id, int value);
	}
}
