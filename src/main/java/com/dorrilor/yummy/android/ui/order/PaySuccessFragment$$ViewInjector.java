/*
 * Binds the back icon, title bar and detail text view of the pay-success layout to a
 * PaySuccessFragment and routes back-icon clicks to clickBack. reset nulls the three fields again.
 */
package com.dorrilor.yummy.android.ui.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class PaySuccessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.order.PaySuccessFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickBack'");
    target.backIv = (ImageView) view;
    // Repeated quick taps are debounced before clickBack is reached.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar_fl, "field 'titleBarFl'");
    target.titleBarFl = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.goto_detail_tv, "field 'gotoDetailTv'");
    target.gotoDetailTv = (TextView) view;
  }

  /**
   * Only the field references are dropped. The click listener set by inject remains on the back
   * view.
   */
  public static void reset(com.dorrilor.yummy.android.ui.order.PaySuccessFragment target) {
    target.backIv = null;
    target.titleBarFl = null;
    target.gotoDetailTv = null;
  }
}
