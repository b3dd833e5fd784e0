/*
 * Binds AddAddressFragment's eight view fields to the views in its layout, and wires taps on the
 * back icon, the save text and the address text to clickBack, clickSave and clickAddress. inject
 * runs when the fragment calls ButterKnife.inject in onCreateView, so every field is set before
 * onViewCreated reads idCardEt. Each lookup goes through findRequiredView, and its description
 * string names the field, and any method, that a failure message reports.
 */
package com.dorrilor.yummy.android.ui.address;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;

/**
 * Holds only static methods; ButterKnife finds this class by the fragment's class name followed by
 * $$ViewInjector.
 */
public class AddAddressFragment$$ViewInjector {
  /**
   * Binds every view of fragment_add_address by id; a missing id fails at bind time.
   */
  public static void inject(ButterKnife.Finder finder, final AddAddressFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickBack'");
    target.backIv = (ImageView) view;
    // Each listener calls back into target, which is why inject declares that parameter final.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'clickSave'");
    target.saveTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSave();
        }
      });
    // Fields without a click method are cast straight from the lookup, so a view of another class
    // under that id throws ClassCastException here.
    target.titleBarFl = (FrameLayout) finder.findRequiredView(source, R.id.title_bar_fl, "field 'titleBarFl'");
    // The layout must use EditTextWithClearButton for these ids, or the cast fails.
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
    // The street field has no click handler; only the address text above opens the region picker.
    target.addressEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.address_et, "field 'addressEt'");
    // idCardEt is bound even when the fragment later hides it, so the field is never null after
    // inject.
    target.idCardEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.id_card_et, "field 'idCardEt'");
  }

  /**
   * Clears the same fields that inject sets.
   */
  public static void reset(AddAddressFragment target) {
    target.backIv = null;
    target.saveTv = null;
    target.titleBarFl = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.addressTv = null;
    target.addressEt = null;
    target.idCardEt = null;
  }
}
