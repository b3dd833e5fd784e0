/*
 * Binds MyCouponFragment's views from a layout root. inject looks up each required id through the
 * Finder, casts the views into the fragment's package-visible fields and wires the back button to
 * clickBack. reset nulls those three fields again.
 */
package com.dorrilor.yummy.android.ui.coupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class MyCouponFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.coupon.MyCouponFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the field in its message, so a layout
    // without one of these ids fails inside inject.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_lv, "field 'couponLv'");
    target.couponLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.coupon_empty_tv, "field 'couponEmptyTv'");
    target.couponEmptyTv = (TextView) view;
    // DebouncingOnClickListener drops a click that comes right after another, so fast repeated
    // taps call clickBack only once.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.clickBack();
        }
      });
  }

  public static void reset(com.dorrilor.yummy.android.ui.coupon.MyCouponFragment target) {
    target.titleTv = null;
    target.couponLv = null;
    target.couponEmptyTv = null;
  }
}
