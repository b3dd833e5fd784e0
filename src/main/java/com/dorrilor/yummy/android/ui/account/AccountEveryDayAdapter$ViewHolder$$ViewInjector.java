/*
 * Binds and unbinds the three text views of a per-day list row holder. inject looks each view up
 * by id in the source through the ButterKnife finder and casts it to TextView. reset sets the same
 * three fields back to null so the holder no longer keeps the views.
 */
package com.dorrilor.yummy.android.ui.account;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class AccountEveryDayAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.account.AccountEveryDayAdapter.ViewHolder target, Object source) {
    // findRequiredView fails, naming the quoted field, when the id is absent, so the row layout
    // must contain all three ids.
    target.titleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.subtitleTv = (TextView) finder.findRequiredView(source, R.id.subtitle_tv, "field 'subtitleTv'");
    target.moneyTv = (TextView) finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
  }

  public static void reset(com.dorrilor.yummy.android.ui.account.AccountEveryDayAdapter.ViewHolder target) {
    target.titleTv = null;
    target.subtitleTv = null;
    target.moneyTv = null;
  }
}
