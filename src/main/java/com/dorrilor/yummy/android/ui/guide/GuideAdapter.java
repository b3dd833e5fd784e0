/*
 * Supplies the guide pager's page fragments from the SCViewPager adapter and gives each of the
 * first four pages its own background colour resource. The page count and default colour are set
 * by the caller before the adapter is attached.
 */
package com.dorrilor.yummy.android.ui.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dev.sacot41.scviewpager.SCViewPagerAdapter;
import com.dorrilor.yummy.android.R;

public class GuideAdapter extends SCViewPagerAdapter {

    public GuideAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // The cast assumes the base adapter always builds SCViewPagerFragment instances.
        SCViewPagerFragment fragment = (SCViewPagerFragment) super.getItem(position);

        switch (position) {
            case 0:
                fragment.setBackground(R.color.guide_color_1);
                break;
            case 1:
                fragment.setBackground(R.color.guide_color_2);
                break;
            case 2:
                fragment.setBackground(R.color.guide_color_3);
                break;
            case 3:
                fragment.setBackground(R.color.guide_color_4);
                break;
            // Positions past 3 keep the background the base adapter set, which GuideFragment makes
            // black.
            default:
                break;
        }
        return fragment;
    }
}
