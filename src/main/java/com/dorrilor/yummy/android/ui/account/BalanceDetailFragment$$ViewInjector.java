/*
 * Wires the back image on the balance-detail screen to the fragment's closeAction through a click
 * listener that ignores rapid repeated taps.
 */
package com.dorrilor.yummy.android.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class BalanceDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.account.BalanceDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "method 'closeAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.closeAction();
        }
      });
  }

  /**
   * No fields are bound for this screen, so reset has nothing to clear.
   */
  public static void reset(com.dorrilor.yummy.android.ui.account.BalanceDetailFragment target) {
  }
}
