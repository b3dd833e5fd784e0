/*
 * Serves pages from a list owned by the caller. The list is stored, not copied, so changing it
 * changes the pages.
 */
package com.dorrilor.yummy.android.ui.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; page i is fragments.get(i).
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mFragments == null ? 0 : mFragments.size();
	}
}
