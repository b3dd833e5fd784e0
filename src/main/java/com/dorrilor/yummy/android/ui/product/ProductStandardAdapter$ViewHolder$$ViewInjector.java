/*
 * Binds the divider and two text views of one product-standard row to a
 * ProductStandardAdapter.ViewHolder, each found by resource id in source; reset nulls all three
 * fields.
 */
package com.dorrilor.yummy.android.ui.product;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class ProductStandardAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductStandardAdapter.ViewHolder target, Object source) {
    View view;
    // A missing view is reported with the quoted field text.
    view = finder.findRequiredView(source, R.id.divider_v, "field 'dividerV'");
    target.dividerV = view;
    view = finder.findRequiredView(source, R.id.standard_type_tv, "field 'standardTypeTv'");
    target.standardTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.standard_name_tv, "field 'standardNameTv'");
    target.standardNameTv = (TextView) view;
  }

  public static void reset(ProductStandardAdapter.ViewHolder target) {
    target.dividerV = null;
    target.standardTypeTv = null;
    target.standardNameTv = null;
  }
}
