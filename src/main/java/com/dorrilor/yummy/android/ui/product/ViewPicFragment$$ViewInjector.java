/*
 * Binds the fragment's pager field to the view with id pager inside the given source, and sets
 * that field back to null on reset.
 */
package com.dorrilor.yummy.android.ui.product;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.PinchImageViewPager;

public class ViewPicFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.product.ViewPicFragment target, Object source) {
    View view;
    // The lookup fails when no view has this id, and the text names the field in that failure.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (PinchImageViewPager) view;
  }

  public static void reset(com.dorrilor.yummy.android.ui.product.ViewPicFragment target) {
    target.pager = null;
  }
}
