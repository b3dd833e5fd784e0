/*
 * Binds WithdrawFragment's layout: the back view, the bank name and tip labels, the amount input
 * and the next view. back_iv and next_tv are kept in fields and also get debounced click
 * listeners, which call clickBack() and next(). reset sets all five fields back to null.
 */
package com.dorrilor.yummy.android.ui.cash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;

public class WithdrawFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.cash.WithdrawFragment target, Object source) {
    View view;
    // If any id is missing from the layout, findRequiredView throws with this description in the
    // message, naming both the field and the method.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickBack'");
    target.backIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    target.banknameTv = (TextView) finder.findRequiredView(source, R.id.bankname_tv, "field 'banknameTv'");
    target.bankTipTv = (TextView) finder.findRequiredView(source, R.id.bank_tip_tv, "field 'bankTipTv'");
    target.moneyWithdrawEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.money_withdraw_et, "field 'moneyWithdrawEt'");
    // The next view's id here is next_tv, while the two bank card layouts use next_btn.
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'next'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
  }

  public static void reset(com.dorrilor.yummy.android.ui.cash.WithdrawFragment target) {
    target.backIv = null;
    target.banknameTv = null;
    target.bankTipTv = null;
    target.moneyWithdrawEt = null;
    target.nextTv = null;
  }
}
