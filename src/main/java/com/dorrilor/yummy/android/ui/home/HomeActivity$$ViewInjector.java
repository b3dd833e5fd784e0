/*
 * Sets HomeActivity's tab indicator and pager fields and routes taps on mine_iv to clickMine. Both
 * fields are looked up with findRequiredView, so a layout lacking either id fails during inject.
 */
package com.dorrilor.yummy.android.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.indicator.TabPageIndicator;

public class HomeActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_tab_pi, "field 'homeTabPi'");
        target.homeTabPi = (TabPageIndicator)view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = (ViewPager)view;
        // mine_iv gets no field, only a listener. DebouncingOnClickListener drops a second click
        // that comes right after one it has already handled.
        view = finder.findRequiredView(source, R.id.mine_iv, "method 'clickMine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickMine();
            }
        });
    }

    /**
     * Nulls only the two fields; the click listener stays on mine_iv.
     */
    public static void reset(HomeActivity target) {
        target.homeTabPi = null;
        target.pager = null;
    }
}
