/*
 * Binds the four text views of one balance-detail row to the matching holder fields, and clears
 * those fields again in reset. inject has to run on a row view before the adapter writes any text
 * into its holder.
 */
package com.dorrilor.yummy.android.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class BalanceDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout that lacks one of these ids stops injection with an
   * error whose text names the missing field.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.account.BalanceDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.consume_money_tv, "field 'consumeMoneyTv'");
    target.consumeMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.balance_money_tv, "field 'balanceMoneyTv'");
    target.balanceMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
  }

  public static void reset(com.dorrilor.yummy.android.ui.account.BalanceDetailAdapter.ViewHolder target) {
    target.typeTv = null;
    target.consumeMoneyTv = null;
    target.balanceMoneyTv = null;
    target.timeTv = null;
  }
}
