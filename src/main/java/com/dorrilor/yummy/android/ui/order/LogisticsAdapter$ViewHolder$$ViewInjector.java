/*
 * Binds and unbinds the seven view fields of the logistics row holder. inject fetches each view by
 * id through the ButterKnife finder, casting where the field is an ImageView, TextView or
 * LinearLayout, and reset nulls every field.
 */
package com.dorrilor.yummy.android.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class LogisticsAdapter$ViewHolder$$ViewInjector {
  /**
   * Every view is required, so a row layout missing any of these ids fails during binding, with
   * the quoted field name in the error.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.order.LogisticsAdapter.ViewHolder target, Object source) {
    target.dividerLeftV = finder.findRequiredView(source, R.id.divider_left_v, "field 'dividerLeftV'");
    target.activeIv = (ImageView) finder.findRequiredView(source, R.id.active_iv, "field 'activeIv'");
    target.normalIv = (ImageView) finder.findRequiredView(source, R.id.normal_iv, "field 'normalIv'");
    target.contentTv = (TextView) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.timeTv = (TextView) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.dividerV = finder.findRequiredView(source, R.id.divider_v, "field 'dividerV'");
    target.contentLl = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
  }

  /**
   * Afterwards the holder no longer references the row's views.
   */
  public static void reset(com.dorrilor.yummy.android.ui.order.LogisticsAdapter.ViewHolder target) {
    target.dividerLeftV = null;
    target.activeIv = null;
    target.normalIv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.dividerV = null;
    target.contentLl = null;
  }
}
