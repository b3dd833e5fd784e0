/*
 * Binds WithdrawSuccessFragment's layout to its bank name label, amount label and finish view, and
 * sends taps on the finish view to finishWithDraw(). All lookups are required, so a missing id
 * makes inject fail; reset sets the three fields back to null.
 */
package com.dorrilor.yummy.android.ui.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class WithdrawSuccessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.cash.WithdrawSuccessFragment target, Object source) {
    target.banknameTv = (TextView) finder.findRequiredView(source, R.id.bankname_tv, "field 'banknameTv'");
    target.moneyTv = (TextView) finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    View view;
    // The view is kept as finishBtn and is also given the debounced listener.
    view = finder.findRequiredView(source, R.id.finish_text_button, "field 'finishBtn' and method 'finishWithDraw'");
    target.finishBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finishWithDraw();
        }
      });
  }

  public static void reset(com.dorrilor.yummy.android.ui.cash.WithdrawSuccessFragment target) {
    target.banknameTv = null;
    target.moneyTv = null;
    target.finishBtn = null;
  }
}
