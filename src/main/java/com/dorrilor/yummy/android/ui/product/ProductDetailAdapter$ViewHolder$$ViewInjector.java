/*
 * Binds the four views of one product-detail row to a ProductDetailAdapter.ViewHolder and clears
 * them again. inject looks each view up by resource id in source through the ButterKnife finder
 * and casts it to its field's type. reset sets every field back to null.
 */
package com.dorrilor.yummy.android.ui.product;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;

public class ProductDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductDetailAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted field text is what the finder reports if this required view is absent from
    // source.
    view = finder.findRequiredView(source, R.id.divider_v, "field 'dividerV'");
    target.dividerV = view;
    view = finder.findRequiredView(source, R.id.content_title_tv, "field 'contentTitleTv'");
    target.contentTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_desc_tv, "field 'contentDescTv'");
    target.contentDescTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_sdv, "field 'contentSdv'");
    target.contentSdv = (SimpleDraweeView) view;
  }

  public static void reset(ProductDetailAdapter.ViewHolder target) {
    target.dividerV = null;
    target.contentTitleTv = null;
    target.contentDescTv = null;
    target.contentSdv = null;
  }
}
