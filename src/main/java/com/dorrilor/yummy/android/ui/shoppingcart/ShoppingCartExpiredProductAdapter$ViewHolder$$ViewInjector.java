/*
 * Binds each widget of an expired-product row to its holder field by view id, casting to the
 * field's type, and sets all seven fields back to null on reset.
 */
package com.dorrilor.yummy.android.ui.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;

public class ShoppingCartExpiredProductAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartExpiredProductAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails when the id is missing from the row, and the text names the field so the
    // failure shows which one.
    view = finder.findRequiredView(source, R.id.product_sdv, "field 'productSdv'");
    target.productSdv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_again_tv, "field 'addAgainTv'");
    target.addAgainTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_price_tv, "field 'productPriceTv'");
    target.productPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'");
    target.deleteIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.divider_v, "field 'dividerV'");
    // The divider is kept as a plain View, so it needs no cast.
    target.dividerV = view;
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = (LinearLayout) view;
  }

  public static void reset(com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartExpiredProductAdapter.ViewHolder target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.productSdv = null;
    target.productNameTv = null;
    target.addAgainTv = null;
    target.productPriceTv = null;
    target.deleteIv = null;
    target.dividerV = null;
    target.contentLl = null;
  }
}
