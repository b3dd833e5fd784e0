/*
 * Binds BankInfoFragment's layout: the bank name label, the holder-name and branch-name inputs,
 * and the next and back views, whose taps call next() and clickBack(). Every lookup is required,
 * so a missing id makes inject fail; reset sets the four fields back to null.
 */
package com.dorrilor.yummy.android.ui.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;

public class BankInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.cash.BankInfoFragment target, Object source) {
    View view;
    // This one view is stored in nextTv and is also given the click listener that calls next().
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextTv' and method 'next'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
    // The three remaining fields are plain lookups with no listeners.
    target.banknameTv = (TextView) finder.findRequiredView(source, R.id.bankname_tv, "field 'banknameTv'");
    target.nameEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.branchnameEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.branch_name, "field 'branchnameEt'");
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
  }

  public static void reset(com.dorrilor.yummy.android.ui.cash.BankInfoFragment target) {
    target.nextTv = null;
    target.banknameTv = null;
    target.nameEt = null;
    target.branchnameEt = null;
  }
}
