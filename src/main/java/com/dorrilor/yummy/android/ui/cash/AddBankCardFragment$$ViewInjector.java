/*
 * Binds the views of AddBankCardFragment's layout to its fields, and sends taps on the next and
 * back views to its next() and clickBack() methods. inject must run on the inflated layout,
 * because each lookup fails when an id is missing from it. reset then drops the two field
 * references again.
 */
package com.dorrilor.yummy.android.ui.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;

public class AddBankCardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.cash.AddBankCardFragment target, Object source) {
    // findRequiredView throws when the id is not in the layout, and this description is used in
    // its error message.
    target.numberEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.bankcard_number_et, "field 'numberEt'");
    View view;
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextTv' and method 'next'");
    target.nextTv = (TextView) view;
    // The debouncing listener ignores taps that come before the previous one is handled, so a
    // quick double tap starts only one lookup request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
    // The back view is looked up only to attach its listener. No field keeps it, so reset has
    // nothing to clear for it.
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

  public static void reset(com.dorrilor.yummy.android.ui.cash.AddBankCardFragment target) {
    target.numberEt = null;
    target.nextTv = null;
  }
}
