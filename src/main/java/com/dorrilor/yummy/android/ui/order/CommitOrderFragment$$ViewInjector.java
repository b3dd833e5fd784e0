/*
 * Binds CommitOrderFragment's view fields to the views of an inflated layout, wires four click
 * handlers, and can clear those fields again. inject looks up each view by resource id through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target. For
 * back_iv, consignee_rl, coupon_rl and pay_ll it also installs a debouncing listener that calls
 * the matching click method on the fragment. reset nulls the same 27 fields that inject sets.
 */
package com.dorrilor.yummy.android.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class CommitOrderFragment$$ViewInjector {
  /**
   * Must run after the layout is inflated, because every lookup goes through source.
   * findRequiredView fails with an exception that quotes the description string if an id is
   * missing from the layout. A view of a different class from the field makes the cast throw a
   * ClassCastException, so the layout and the field types have to change together.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.order.CommitOrderFragment target, Object source) {
    View view;
    // The local view is reused for the four ids that carry both a field and a click method: the
    // same view is stored and then gets the listener.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickBack'");
    target.backIv = (android.widget.ImageView) view;
    // ButterKnife's DebouncingOnClickListener swallows a click that follows another too quickly
    // and passes the rest to doClick, so a fast double tap on back_iv reaches clickBack only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // target is captured as a final parameter, so the listener keeps a reference to the
          // fragment for as long as the view holds the listener.
          target.clickBack();
        }
      });
    target.titleBarFl = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.title_bar_fl, "field 'titleBarFl'");
    target.locationIv = (android.widget.ImageView) finder.findRequiredView(source, R.id.location_iv, "field 'locationIv'");
    target.arrowIv = (android.widget.ImageView) finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
    target.consigneeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.consignee_tv, "field 'consigneeTv'");
    target.consigneePhoneTv = (android.widget.TextView) finder.findRequiredView(source, R.id.consignee_phone_tv, "field 'consigneePhoneTv'");
    target.consigneeAddressTv = (android.widget.TextView) finder.findRequiredView(source, R.id.consignee_address_tv, "field 'consigneeAddressTv'");
    view = finder.findRequiredView(source, R.id.consignee_rl, "field 'consigneeRl' and method 'clickConsignee'");
    target.consigneeRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickConsignee();
        }
      });
    // productsIlv and payWayIlv are cast to the app's own InnerListView, so these two ids must use
    // that view class in the layout.
    target.productsIlv = (com.dorrilor.yummy.android.ui.view.InnerListView) finder.findRequiredView(source, R.id.products_ilv, "field 'productsIlv'");
    target.deliverTv = (android.widget.TextView) finder.findRequiredView(source, R.id.deliver_tv, "field 'deliverTv'");
    target.deliverRl = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.deliver_rl, "field 'deliverRl'");
    target.couponArrowIv = (android.widget.ImageView) finder.findRequiredView(source, R.id.coupon_arrow_iv, "field 'couponArrowIv'");
    target.couponTv = (android.widget.TextView) finder.findRequiredView(source, R.id.coupon_tv, "field 'couponTv'");
    view = finder.findRequiredView(source, R.id.coupon_rl, "field 'couponRl' and method 'clickCoupon'");
    target.couponRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickCoupon();
        }
      });
    target.productsCountTv = (android.widget.TextView) finder.findRequiredView(source, R.id.products_count_tv, "field 'productsCountTv'");
    target.productsMoneyTv = (android.widget.TextView) finder.findRequiredView(source, R.id.products_money_tv, "field 'productsMoneyTv'");
    target.productsLl = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.products_ll, "field 'productsLl'");
    target.payWayIlv = (com.dorrilor.yummy.android.ui.view.InnerListView) finder.findRequiredView(source, R.id.pay_way_ilv, "field 'payWayIlv'");
    target.payWayLl = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.pay_way_ll, "field 'payWayLl'");
    target.contentOsv = (android.widget.ScrollView) finder.findRequiredView(source, R.id.content_osv, "field 'contentOsv'");
    // The pay bar's debounce here is separate from the ClickUtils double-click check inside
    // clickPay; a tap has to pass both before an order is created.
    view = finder.findRequiredView(source, R.id.pay_ll, "field 'payLl' and method 'clickPay'");
    target.payLl = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickPay();
        }
      });
    target.totalMoneyHintTv = (android.widget.TextView) finder.findRequiredView(source, R.id.total_money_hint_tv, "field 'totalMoneyHintTv'");
    target.totalMoneyTv = (android.widget.TextView) finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
    target.saveMoneyTv = (android.widget.TextView) finder.findRequiredView(source, R.id.save_money_tv, "field 'saveMoneyTv'");
    target.operateRl = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.operate_rl, "field 'operateRl'");
    target.outerLl = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.outer_ll, "field 'outerLl'");
    // The field deliverTitleTv is bound from the id deliver_title, which does not follow the
    // field-name-plus-suffix pattern of the other ids.
    target.deliverTitleTv = (android.widget.TextView) finder.findRequiredView(source, R.id.deliver_title, "field 'deliverTitleTv'");
  }

  /**
   * Only clears the field references. The click listeners set in inject stay attached to the views
   * themselves.
   */
  public static void reset(com.dorrilor.yummy.android.ui.order.CommitOrderFragment target) {
    target.backIv = null;
    target.titleBarFl = null;
    target.locationIv = null;
    target.arrowIv = null;
    target.consigneeTv = null;
    target.consigneePhoneTv = null;
    target.consigneeAddressTv = null;
    target.consigneeRl = null;
    target.productsIlv = null;
    target.deliverTv = null;
    target.deliverRl = null;
    target.couponArrowIv = null;
    target.couponTv = null;
    target.couponRl = null;
    target.productsCountTv = null;
    target.productsMoneyTv = null;
    target.productsLl = null;
    target.payWayIlv = null;
    target.payWayLl = null;
    target.contentOsv = null;
    target.payLl = null;
    target.totalMoneyHintTv = null;
    target.totalMoneyTv = null;
    target.saveMoneyTv = null;
    target.operateRl = null;
    target.outerLl = null;
    target.deliverTitleTv = null;
  }
}
