/*
 * Binds the views of the edit-address layout to the fields of an EditAddressFragment and sends
 * clicks on five of them to its handler methods. inject must run once the fragment's view exists,
 * and reset clears the same twelve fields afterwards.
 */
package com.dorrilor.yummy.android.ui.address;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;

public class EditAddressFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted description when source
   * has no view with that id. Each cast assumes the layout declares the matching widget type, or
   * it throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final EditAddressFragment target, Object source) {
    // Reused for every view that needs both a field and a click listener, so the lookup happens
    // once per id.
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickBack'");
    // target is final so the anonymous listeners below can capture it and call the handlers on
    // this fragment instance.
    target.backIv = (ImageView) view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is being handled.
    // The fragment's own isFastDoubleClick check adds a time-based guard on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.modify_tv, "field 'modifyTv' and method 'clickModify'");
    target.modifyTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickModify();
        }
      });
    // Views with no click handler are looked up and cast straight into their fields, with no
    // listener attached.
    target.titleBarFl = (FrameLayout) finder.findRequiredView(source, R.id.title_bar_fl, "field 'titleBarFl'");
    target.nameEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.phoneEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv' and method 'clickAddress'");
    target.addressTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickAddress();
        }
      });
    target.addressEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.address_et, "field 'addressEt'");
    target.idCardEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.id_card_et, "field 'idCardEt'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'clickDelete'");
    target.deleteTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickDelete();
        }
      });
    view = finder.findRequiredView(source, R.id.set_default_tv, "field 'setDefaultTv' and method 'clickSetDefault'");
    target.setDefaultTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSetDefault();
        }
      });
    target.operateRl = (RelativeLayout) finder.findRequiredView(source, R.id.operate_rl, "field 'operateRl'");
    target.outerLl = (LinearLayout) finder.findRequiredView(source, R.id.outer_ll, "field 'outerLl'");
  }

  /**
   * Nulls every reference that inject set, so the fragment no longer points at views from a
   * destroyed layout. The click listeners stay attached to the views themselves.
   */
  public static void reset(EditAddressFragment target) {
    target.backIv = null;
    target.modifyTv = null;
    target.titleBarFl = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.addressTv = null;
    target.addressEt = null;
    target.idCardEt = null;
    target.deleteTv = null;
    target.setDefaultTv = null;
    target.operateRl = null;
    target.outerLl = null;
  }
}
