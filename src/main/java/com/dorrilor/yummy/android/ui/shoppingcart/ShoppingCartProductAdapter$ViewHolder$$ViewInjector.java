/*
 * Binds each widget of a cart product row to its holder field by view id, casting to the field's
 * type, and sets all eleven fields back to null on reset.
 */
package com.dorrilor.yummy.android.ui.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;

public class ShoppingCartProductAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartProductAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes the lookup fail, and the text names the field.
    view = finder.findRequiredView(source, R.id.product_sdv, "field 'productSdv'");
    target.productSdv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productNameTv = (TextView) view;
    // The decrease and increase ids are both cast to ImageView, so the layout must supply an
    // ImageView or a subclass for each, or the cast fails.
    view = finder.findRequiredView(source, R.id.decrease_tv, "field 'decreaseTv'");
    target.decreaseTv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_num_tv, "field 'productNumTv'");
    target.productNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.increase_tv, "field 'increaseTv'");
    target.increaseTv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_price_tv, "field 'productPriceTv'");
    target.productPriceTv = (TextView) view;
    // This original-price text is the one the adapter strikes through.
    view = finder.findRequiredView(source, R.id.product_origin_price_tv, "field 'productOriginPriceTv'");
    target.productOriginPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_price_ll, "field 'productPriceLl'");
    target.productPriceLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'");
    target.deleteIv = (ImageView) view;
    // The divider stays a plain View with no cast.
    view = finder.findRequiredView(source, R.id.divider_v, "field 'dividerV'");
    target.dividerV = view;
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = (LinearLayout) view;
  }

  public static void reset(com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartProductAdapter.ViewHolder target) {
    // Nulling every field leaves the holder with no references to the row's views.
    target.productSdv = null;
    target.productNameTv = null;
    target.decreaseTv = null;
    target.productNumTv = null;
    target.increaseTv = null;
    target.productPriceTv = null;
    target.productOriginPriceTv = null;
    target.productPriceLl = null;
    target.deleteIv = null;
    target.dividerV = null;
    target.contentLl = null;
  }
}
