/*
 * Connects RechargeFragment's four view fields to the views in its inflated layout, and routes
 * taps on the back icon and the recharge text to clickBack and clickRecharge. inject must run
 * before the fragment reads those fields, and reset nulls them again when the view goes away. Each
 * lookup uses findRequiredView, and its description string names the field and the method that the
 * error message reports.
 */
package com.dorrilor.yummy.android.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

/**
 * Binds the recharge page views and click handlers; every id is required in fragment_recharge.
 */
public class RechargeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.account.RechargeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickBack'");
    target.backIv = (ImageView) view;
    // The anonymous listener calls back into target, which is why inject takes target as a final
    // parameter.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.money_et, "field 'moneyEt'");
    target.moneyEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.pay_way_lv, "field 'payWayLv'");
    target.payWayLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.recharge_tv, "field 'rechargeTv' and method 'clickRecharge'");
    target.rechargeTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickRecharge();
        }
      });
  }

  /**
   * RechargeFragment runs this through ButterKnife.reset in onDestroyView, so its view fields stay
   * null until the next inject.
   */
  public static void reset(com.dorrilor.yummy.android.ui.account.RechargeFragment target) {
    target.backIv = null;
    target.moneyEt = null;
    target.payWayLv = null;
    target.rechargeTv = null;
  }
}
