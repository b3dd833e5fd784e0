/*
 * Binds each view field of ProductAdapter.ViewHolder to its view in a product row. The holder's
 * constructor calls ButterKnife.inject, which runs inject here: each id is looked up through the
 * finder and cast to the field's type. reset sets the same thirteen fields back to null.
 */
package com.dorrilor.yummy.android.ui.panicbuying;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

// Generated code from Butter Knife. Do not modify!
public class ProductAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the inflated row view, and the finder searches it for each id, so every id here must
   * exist in the row layout or the lookup fails; the quoted field name is what that failure
   * message reports.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.panicbuying.ProductAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_divider_v, "field 'topDividerV'");
    target.topDividerV = view;
    view = finder.findRequiredView(source, R.id.bottom_divider_v, "field 'bottomDividerV'");
    target.bottomDividerV = view;
    view = finder.findRequiredView(source, R.id.product_sdv, "field 'productSdv'");
    // Each cast assumes the layout declares the id with a matching view class; a different class
    // raises ClassCastException when the holder is built rather than later when the row is bound.
    target.productSdv = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.sellout_sdv, "field 'selloutSdv'");
    target.selloutSdv = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.count_down_ctv, "field 'countDownCtv'");
    target.countDownCtv = (com.dorrilor.yummy.android.ui.view.RushChronoscopeTextView) view;
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_desc_tv, "field 'productDescTv'");
    target.productDescTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.remainder_hint_tv, "field 'remainderHintTv'");
    target.remainderHintTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.remainder_tv, "field 'remainderTv'");
    target.remainderTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_origin_price_tv, "field 'productOriginPriceTv'");
    target.productOriginPriceTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_price_tv, "field 'productPriceTv'");
    target.productPriceTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.product_price_hint_tv, "field 'productPriceHintTv'");
    target.productPriceHintTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = (android.widget.LinearLayout) view;
  }

  /**
   * Clearing the fields drops the holder's references to the row's views; ProductAdapter itself
   * never calls this.
   */
  public static void reset(com.dorrilor.yummy.android.ui.panicbuying.ProductAdapter.ViewHolder target) {
    target.topDividerV = null;
    target.bottomDividerV = null;
    target.productSdv = null;
    target.selloutSdv = null;
    target.countDownCtv = null;
    target.productNameTv = null;
    target.productDescTv = null;
    target.remainderHintTv = null;
    target.remainderTv = null;
    target.productOriginPriceTv = null;
    target.productPriceTv = null;
    target.productPriceHintTv = null;
    target.contentLl = null;
  }
}
