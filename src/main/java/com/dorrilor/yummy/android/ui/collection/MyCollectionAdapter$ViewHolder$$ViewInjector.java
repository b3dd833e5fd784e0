/*
 * Binds the six view fields of a MyCollectionAdapter.ViewHolder to the views of one list row and
 * clears them again. inject looks up each id under source through the finder, casts the view to
 * the field's type and stores it; reset sets the same six fields back to null.
 */
package com.dorrilor.yummy.android.ui.collection;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;

public class MyCollectionAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails for any id missing from the row, naming the quoted field, so every id
   * here must exist in the layout that source holds.
   */
  public static void inject(ButterKnife.Finder finder, final MyCollectionAdapter.ViewHolder target, Object source) {
    target.productSdv = (SimpleDraweeView) finder.findRequiredView(source, R.id.product_sdv, "field 'productSdv'");
    target.productNameTv = (TextView) finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.addAgainTv = (TextView) finder.findRequiredView(source, R.id.add_again_tv, "field 'addAgainTv'");
    target.productPriceTv = (TextView) finder.findRequiredView(source, R.id.product_price_tv, "field 'productPriceTv'");
    target.deleteIv = (ImageView) finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'");
    target.content = (LinearLayout) finder.findRequiredView(source, R.id.content_ll, "field 'content'");
  }

  public static void reset(MyCollectionAdapter.ViewHolder target) {
    target.productSdv = null;
    target.productNameTv = null;
    target.addAgainTv = null;
    target.productPriceTv = null;
    target.deleteIv = null;
    target.content = null;
  }
}
