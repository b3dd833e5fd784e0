/*
 * Fills a PriceListAdapter row holder with the title and price text views found in one inflated
 * row, and reset nulls them again. Both ids must exist in the row view.
 */
package com.dorrilor.yummy.android.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class PriceListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.dorrilor.yummy.android.ui.order.PriceListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = (TextView) view;
  }

  /**
   * Drops only the holder's references; the row view keeps the holder in its tag.
   */
  public static void reset(com.dorrilor.yummy.android.ui.order.PriceListAdapter.ViewHolder target) {
    target.titleTv = null;
    target.priceTv = null;
  }
}
