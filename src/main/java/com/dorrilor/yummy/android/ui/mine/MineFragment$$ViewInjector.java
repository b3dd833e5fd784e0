/*
 * Binds MineFragment's layout to the fragment: two looked-up views are stored in its fields, and
 * ten views get a click listener that forwards each tap to the matching fragment method.
 * ButterKnife.inject calls inject with the fragment as target and its inflated root view as
 * source, so every id must exist in that layout. reset clears only the two view fields, dropping
 * the fragment's references to the old view hierarchy.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;

public class MineFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it; each listener keeps the
   * fragment reachable for as long as its view lives.
   */
  public static void inject(ButterKnife.Finder finder, final MineFragment target, Object source) {
    View view;
    // findRequiredView fails with an exception that includes the given description when the id is
    // absent from the layout, so a renamed id is reported by field name.
    view = finder.findRequiredView(source, R.id.user_head_sdv, "field 'userHeadSdv'");
    // The cast throws ClassCastException if the layout uses a different view type for this id.
    target.userHeadSdv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.user_nickname_tv, "field 'userNicknameTv'");
    target.userNicknameTv = (TextView) view;
    // The same local is reused for every lookup; each view is only needed long enough to attach
    // its listener.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap on a row fires the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_tv, "method 'clickSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.camera_iv, "method 'clickCamera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickCamera();
        }
      });
    view = finder.findRequiredView(source, R.id.my_order_fl, "method 'clickMyOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickMyOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.my_cash_account_fl, "method 'clickMyCashAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickMyCashAccount();
        }
      });
    view = finder.findRequiredView(source, R.id.my_coupon_fl, "method 'clickMyCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickMyCoupon();
        }
      });
    view = finder.findRequiredView(source, R.id.my_collection_fl, "method 'clickMyCollection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickMyCollection();
        }
      });
    view = finder.findRequiredView(source, R.id.message_center_fl, "method 'clickMessageCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickMessageCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.service_fl, "method 'clickService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickService();
        }
      });
    view = finder.findRequiredView(source, R.id.feedback_fl, "method 'clickFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickFeedback();
        }
      });
  }

  /**
   * The click listeners are not removed; they stay on views that are discarded together with the
   * layout.
   */
  public static void reset(MineFragment target) {
    target.userHeadSdv = null;
    target.userNicknameTv = null;
  }
}
