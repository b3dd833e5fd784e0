/*
 * Binds the five widgets of a cart group row to their holder fields by view id, and nulls them all
 * on reset.
 */
package com.dorrilor.yummy.android.ui.shoppingcart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.InnerListView;

public class ShoppingCartProductsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartProductsAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails if the id is absent, and the failure text names the field.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.products_ilv, "field 'productsIlv'");
    // The nested product list is cast to InnerListView, so the layout must supply that view type
    // here.
    target.productsIlv = (InnerListView) view;
    view = finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
    target.totalMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.deliver_money_tv, "field 'deliverMoneyTv'");
    target.deliverMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = (LinearLayout) view;
  }

  public static void reset(com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartProductsAdapter.ViewHolder target) {
    // Nulling the fields leaves the holder without any view references.
    target.nameTv = null;
    target.productsIlv = null;
    target.totalMoneyTv = null;
    target.deliverMoneyTv = null;
    target.contentLl = null;
  }
}
