/*
 * Connects ShoppingCartFragment's view fields and its two click handlers to the views of a layout
 * root. inject looks up each id through the ButterKnife Finder, casts the view to the field's type
 * and stores it on the fragment; reset later nulls the same fields. ButterKnife.inject in
 * onCreateView runs inject and ButterKnife.reset in onDestroyView runs reset, so the fields are
 * non-null only between those two calls.
 */
package com.dorrilor.yummy.android.ui.shoppingcart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.InnerListView;
import com.dorrilor.yummy.android.ui.view.SettleCountDownTextView;

public class ShoppingCartFragment$$ViewInjector {
  /**
   * Binds every view of fragment_shopping_cart by id; a missing id fails at bind time.
   */
  public static void inject(ButterKnife.Finder finder, final ShoppingCartFragment target, Object source) {
    // One local is reused for the two views that need both a field and a click listener; the other
    // views are assigned straight from their lookup.
    View view;
    // The description string only serves the failure message, naming the field and method tied to
    // this id.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickBack'");
    target.backIv = (ImageView) view;
    // DebouncingOnClickListener drops a click that follows another one too closely. target is
    // final so the anonymous listener can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    target.titleBarFl = (FrameLayout) finder.findRequiredView(source, R.id.title_bar_fl, "field 'titleBarFl'");
    // Each cast must match the view class declared in the layout; a mismatch throws
    // ClassCastException here at bind time, not later during use.
    target.contentSv = (ScrollView) finder.findRequiredView(source, R.id.content_sv, "field 'contentSv'");
    target.productsIlv = (InnerListView) finder.findRequiredView(source, R.id.products_ilv, "field 'productsIlv'");
    target.expiredLl = (LinearLayout) finder.findRequiredView(source, R.id.expired_ll, "field 'expiredLl'");
    target.expiredTitleTv = (TextView) finder.findRequiredView(source, R.id.expired_title_tv, "field 'expiredTitleTv'");
    target.expiredIlv = (InnerListView) finder.findRequiredView(source, R.id.expired_ilv, "field 'expiredIlv'");
    target.emptyLl = (LinearLayout) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'");
    target.settleLl = (LinearLayout) finder.findRequiredView(source, R.id.settle_ll, "field 'settleLl'");
    target.productsMoneyTv = (TextView) finder.findRequiredView(source, R.id.products_money_tv, "field 'productsMoneyTv'");
    target.totalMoneyTv = (TextView) finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
    target.saveMoneyTv = (TextView) finder.findRequiredView(source, R.id.save_money_tv, "field 'saveMoneyTv'");
    target.restTimeLl = (LinearLayout) finder.findRequiredView(source, R.id.rest_time_ll, "field 'restTimeLl'");
    target.restTimeSctv = (SettleCountDownTextView) finder.findRequiredView(source, R.id.rest_time_sctv, "field 'restTimeSctv'");
    // settle_tv gets the same field-plus-listener handling as back_iv. clickSettle still runs its
    // own fast-double-click check after this debounce.
    view = finder.findRequiredView(source, R.id.settle_tv, "field 'settleTv' and method 'clickSettle'");
    target.settleTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSettle();
        }
      });
  }

  /**
   * Clears the same fields that inject sets.
   */
  public static void reset(ShoppingCartFragment target) {
    // The click listeners set by inject stay on the views; only the fragment's references to the
    // old view tree are dropped.
    target.backIv = null;
    target.titleBarFl = null;
    target.contentSv = null;
    target.productsIlv = null;
    target.expiredLl = null;
    target.expiredTitleTv = null;
    target.expiredIlv = null;
    target.emptyLl = null;
    target.settleLl = null;
    target.productsMoneyTv = null;
    target.totalMoneyTv = null;
    target.saveMoneyTv = null;
    target.restTimeLl = null;
    target.restTimeSctv = null;
    target.settleTv = null;
  }
}
