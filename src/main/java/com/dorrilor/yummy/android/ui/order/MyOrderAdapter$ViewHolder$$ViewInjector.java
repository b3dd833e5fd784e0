/*
 * Binds and unbinds the nine view fields of the order list row holder. inject looks up each view
 * by resource id through the ButterKnife finder and casts it to the field's type, and reset clears
 * all nine references.
 */
package com.dorrilor.yummy.android.ui.order;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class MyOrderAdapter$ViewHolder$$ViewInjector {
  /**
   * All lookups are required, so the row layout must contain every id below or binding fails,
   * naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.order.MyOrderAdapter.ViewHolder target, Object source) {
    target.orderTimeTv = (TextView) finder.findRequiredView(source, R.id.order_time_tv, "field 'orderTimeTv'");
    // The field is called productImg but is bound to the product_sdv id.
    target.productImg = (com.facebook.drawee.view.SimpleDraweeView) finder.findRequiredView(source, R.id.product_sdv, "field 'productImg'");
    target.productTitle = (TextView) finder.findRequiredView(source, R.id.product_title, "field 'productTitle'");
    target.orderShowLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.order_show_layout, "field 'orderShowLayout'");
    target.orderShowMoreLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.order_show_more_layout, "field 'orderShowMoreLayout'");
    target.orderPayMoney = (TextView) finder.findRequiredView(source, R.id.order_pay_money, "field 'orderPayMoney'");
    target.orderType = (TextView) finder.findRequiredView(source, R.id.order_type, "field 'orderType'");
    target.contentLl = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.orderStateTv = (TextView) finder.findRequiredView(source, R.id.order_state_tv, "field 'orderStateTv'");
  }

  /**
   * After reset the holder must be injected again before any field is used.
   */
  public static void reset(com.dorrilor.yummy.android.ui.order.MyOrderAdapter.ViewHolder target) {
    target.orderTimeTv = null;
    target.productImg = null;
    target.productTitle = null;
    target.orderShowLayout = null;
    target.orderShowMoreLayout = null;
    target.orderPayMoney = null;
    target.orderType = null;
    target.contentLl = null;
    target.orderStateTv = null;
  }
}
