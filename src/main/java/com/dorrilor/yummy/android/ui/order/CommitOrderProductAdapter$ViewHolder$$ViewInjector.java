/*
 * Binds and unbinds the seven view fields of the commit-order product row holder. inject looks up
 * each view by resource id through the ButterKnife finder and casts it to the field's type, and
 * reset sets every field back to null.
 */
package com.dorrilor.yummy.android.ui.order;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class CommitOrderProductAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source and puts the quoted field name in
   * the error, so a row layout missing any of these ids cannot be bound.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.order.CommitOrderProductAdapter.ViewHolder target, Object source) {
    target.productSdv = (com.facebook.drawee.view.SimpleDraweeView) finder.findRequiredView(source, R.id.product_sdv, "field 'productSdv'");
    target.productNameTv = (TextView) finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productPriceTv = (TextView) finder.findRequiredView(source, R.id.product_price_tv, "field 'productPriceTv'");
    target.productCountTv = (TextView) finder.findRequiredView(source, R.id.product_count_tv, "field 'productCountTv'");
    target.productPriceLl = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.product_price_ll, "field 'productPriceLl'");
    // dividerV is declared as a plain View, so it needs no cast.
    target.dividerV = finder.findRequiredView(source, R.id.divider_v, "field 'dividerV'");
    target.contentLl = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
  }

  /**
   * Called on unbinding; afterwards the holder holds no view references and must be injected again
   * before use.
   */
  public static void reset(com.dorrilor.yummy.android.ui.order.CommitOrderProductAdapter.ViewHolder target) {
    target.productSdv = null;
    target.productNameTv = null;
    target.productPriceTv = null;
    target.productCountTv = null;
    target.productPriceLl = null;
    target.dividerV = null;
    target.contentLl = null;
  }
}
