/*
 * Binds OrderDetailFragment's layout to the fragment. inject looks up each required id in source,
 * stores twelve views in the fragment's fields, and attaches debouncing click listeners that call
 * clickCallService, clickBack and clickOrderType. findRequiredView is given a description of the
 * field or method. ButterKnife uses it to report an id that the layout lacks, so any absent id
 * stops injection. reset clears the same twelve fields.
 */
package com.dorrilor.yummy.android.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.InnerListView;

public class OrderDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderDetailFragment target, Object source) {
    View view;
    // Each found view is cast to its field's type, so a layout element of another class throws
    // ClassCastException here.
    view = finder.findRequiredView(source, R.id.consignee_tv, "field 'consigneeTv'");
    target.consigneeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.consignee_phone_tv, "field 'consigneePhoneTv'");
    target.consigneePhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.consignee_address_tv, "field 'consigneeAddressTv'");
    target.consigneeAddressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_num_tv, "field 'orderNumTv'");
    target.orderNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_time1_tv, "field 'orderTime1Tv'");
    target.orderTime1Tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_time2_tv, "field 'orderTime2Tv'");
    target.orderTime2Tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.products_ilv, "field 'productsIlv'");
    target.productsIlv = (InnerListView) view;
    view = finder.findRequiredView(source, R.id.prices_ilv, "field 'pricesIlv'");
    target.pricesIlv = (InnerListView) view;
    // This one view is both kept as callServiceTv and routed to clickCallService.
    view = finder.findRequiredView(source, R.id.call_service_tv, "field 'callServiceTv' and method 'clickCallService'");
    target.callServiceTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickCallService();
        }
      });
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'orderStatusTv'");
    target.orderStatusTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.receive_info, "field 'receiveInfoTv'");
    target.receiveInfoTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.confirm_receive_tv, "field 'confirmReceiveTv'");
    target.confirmReceiveTv = (TextView) view;
    // back_iv and order_status_rl are only wired for clicks, not stored, so reset has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.order_status_rl, "method 'clickOrderType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickOrderType();
        }
      });
  }

  /**
   * Only the field references are nulled; the click listeners set in inject remain on the views.
   */
  public static void reset(OrderDetailFragment target) {
    target.consigneeTv = null;
    target.consigneePhoneTv = null;
    target.consigneeAddressTv = null;
    target.orderNumTv = null;
    target.orderTime1Tv = null;
    target.orderTime2Tv = null;
    target.productsIlv = null;
    target.pricesIlv = null;
    target.callServiceTv = null;
    target.orderStatusTv = null;
    target.receiveInfoTv = null;
    target.confirmReceiveTv = null;
  }
}
