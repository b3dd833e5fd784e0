/*
 * Fills a PayWayAdapter row holder with the label, checkbox, divider and clickable container found
 * in one inflated row. reset nulls them. Every id must exist in the row view passed as source.
 */
package com.dorrilor.yummy.android.ui.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class PayWayAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.dorrilor.yummy.android.ui.order.PayWayAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.way_tv, "field 'wayTv'");
    target.wayTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.way_cb, "field 'wayCb'");
    target.wayCb = (CheckBox) view;
    // The divider is kept as a plain View, so no cast is made and any view type at this id fits.
    view = finder.findRequiredView(source, R.id.divider_v, "field 'dividerV'");
    target.dividerV = view;
    view = finder.findRequiredView(source, R.id.way_rl, "field 'wayRl'");
    target.wayRl = (RelativeLayout) view;
  }

  /**
   * Nulls the holder's four fields; the row view and its tag are left untouched.
   */
  public static void reset(com.dorrilor.yummy.android.ui.order.PayWayAdapter.ViewHolder target) {
    target.wayTv = null;
    target.wayCb = null;
    target.dividerV = null;
    target.wayRl = null;
  }
}
