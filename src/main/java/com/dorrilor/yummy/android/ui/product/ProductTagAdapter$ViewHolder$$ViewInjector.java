/*
 * Finds the single tag image of a ProductTagAdapter row by resource id and assigns it to tagSdv;
 * reset sets that field back to null.
 */
package com.dorrilor.yummy.android.ui.product;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;

public class ProductTagAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductTagAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_sdv, "field 'tagSdv'");
    target.tagSdv = (SimpleDraweeView) view;
  }

  public static void reset(ProductTagAdapter.ViewHolder target) {
    target.tagSdv = null;
  }
}
