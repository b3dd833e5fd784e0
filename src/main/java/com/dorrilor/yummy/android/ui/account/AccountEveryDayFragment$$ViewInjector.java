/*
 * Wires the back button of the per-day screen: inject finds the view with id back_iv and sends its
 * clicks to the fragment's closeAction. reset has nothing to clear because no view reference is
 * kept on the fragment.
 */
package com.dorrilor.yummy.android.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class AccountEveryDayFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.account.AccountEveryDayFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "method 'closeAction'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap runs closeAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeAction();
      }
    });
  }

  public static void reset(com.dorrilor.yummy.android.ui.account.AccountEveryDayFragment target) {
  }
}
