/*
 * Connects the account screen's views to MyAccountFragment. It stores six views in the fragment's
 * fields and adds click listeners that ignore rapid repeated taps, which call the Alipay, WeChat,
 * back and balance handlers. reset clears only those six fields.
 */
package com.dorrilor.yummy.android.ui.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;

public class MyAccountFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.account.MyAccountFragment target, Object source) {
    View view;
    // Every lookup is required, so a layout missing one of these ids stops injection with an error
    // naming the field or method involved.
    view = finder.findRequiredView(source, R.id.account_totlemoney_tv, "field 'accountTotlemoneyTv'");
    target.accountTotlemoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.introduce_sdv, "field 'introduceSdv'");
    target.introduceSdv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.banner_sdv, "field 'bannerSdv'");
    target.bannerSdv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    // The Alipay and WeChat layouts are both stored as fields and given listeners, so the fragment
    // can hide them and they still respond to taps while visible.
    view = finder.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'alipayAction'");
    target.alipayLayout = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.alipayAction();
        }
      });
    view = finder.findRequiredView(source, R.id.wechat_layout, "field 'wechatLayout' and method 'wechatAction'");
    target.wechatLayout = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.wechatAction();
        }
      });
    // back_iv and account_money_layout get listeners but no field, so the fragment never holds a
    // reference to these two views.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.account_money_layout, "method 'accountmoneyAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.accountmoneyAction();
        }
      });
  }

  /**
   * Only the fields are cleared, so the click listeners remain on the views for as long as those
   * views exist.
   */
  public static void reset(com.dorrilor.yummy.android.ui.account.MyAccountFragment target) {
    target.accountTotlemoneyTv = null;
    target.introduceSdv = null;
    target.bannerSdv = null;
    target.titleTv = null;
    target.alipayLayout = null;
    target.wechatLayout = null;
  }
}
