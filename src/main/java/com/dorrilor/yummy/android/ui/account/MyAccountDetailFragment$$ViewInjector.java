/*
 * Wires the account-detail screen. inject stores the withdraw text view on the fragment and makes
 * its clicks call withDraw, then sends clicks on back_iv to closeAction. Both handlers debounce
 * repeated taps. reset clears only withdrawTv, the one view kept as a field.
 */
package com.dorrilor.yummy.android.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class MyAccountDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.account.MyAccountDetailFragment target, Object source) {
    View view;
    // A single lookup serves both the field and the click binding, which is why the failure
    // description names both.
    view = finder.findRequiredView(source, R.id.withdraw_tv, "field 'withdrawTv' and method 'withDraw'");
    target.withdrawTv = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.withDraw();
      }
    });
    view = finder.findRequiredView(source, R.id.back_iv, "method 'closeAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeAction();
      }
    });
  }

  public static void reset(com.dorrilor.yummy.android.ui.account.MyAccountDetailFragment target) {
    target.withdrawTv = null;
  }
}
