/*
 * Binds a day-summary row holder. inject looks up, by id through the ButterKnife finder, the row
 * layout, the date view, the total-profit view and four title/value pairs, casting each to its
 * field type. reset sets all eleven references back to null. Every lookup is required, so a row
 * layout missing any of these ids makes inject fail, naming that field.
 */
package com.dorrilor.yummy.android.ui.account;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class MyAccountDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.account.MyAccountDetailAdapter.ViewHolder target, Object source) {
    // The cast throws ClassCastException if data_day_item_layout is not a LinearLayout in the row
    // layout.
    target.layout = (LinearLayout) finder.findRequiredView(source, R.id.data_day_item_layout, "field 'layout'");
    target.dateTv = (TextView) finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dataDayTotalProfitTv = (TextView) finder.findRequiredView(source, R.id.data_day_total_profit, "field 'dataDayTotalProfitTv'");
    // Titles 1 to 4 pair with values 1 to 4 by number, and the adapter fills pair n from detail
    // entry n-1.
    target.dataDayTitleTv1 = (TextView) finder.findRequiredView(source, R.id.data_day_title1, "field 'dataDayTitleTv1'");
    target.dataDayTitleTv2 = (TextView) finder.findRequiredView(source, R.id.data_day_title2, "field 'dataDayTitleTv2'");
    target.dataDayTitleTv3 = (TextView) finder.findRequiredView(source, R.id.data_day_title3, "field 'dataDayTitleTv3'");
    target.dataDayTitleTv4 = (TextView) finder.findRequiredView(source, R.id.data_day_title4, "field 'dataDayTitleTv4'");
    target.dataDayValueTv1 = (TextView) finder.findRequiredView(source, R.id.data_day_value1, "field 'dataDayValueTv1'");
    target.dataDayValueTv2 = (TextView) finder.findRequiredView(source, R.id.data_day_value2, "field 'dataDayValueTv2'");
    target.dataDayValueTv3 = (TextView) finder.findRequiredView(source, R.id.data_day_value3, "field 'dataDayValueTv3'");
    target.dataDayValueTv4 = (TextView) finder.findRequiredView(source, R.id.data_day_value4, "field 'dataDayValueTv4'");
  }

  public static void reset(com.dorrilor.yummy.android.ui.account.MyAccountDetailAdapter.ViewHolder target) {
    // Nulling every field lets the row views be released while the holder object lives on; any
    // field left out here would keep its view.
    target.layout = null;
    target.dateTv = null;
    target.dataDayTotalProfitTv = null;
    target.dataDayTitleTv1 = null;
    target.dataDayTitleTv2 = null;
    target.dataDayTitleTv3 = null;
    target.dataDayTitleTv4 = null;
    target.dataDayValueTv1 = null;
    target.dataDayValueTv2 = null;
    target.dataDayValueTv3 = null;
    target.dataDayValueTv4 = null;
  }
}
