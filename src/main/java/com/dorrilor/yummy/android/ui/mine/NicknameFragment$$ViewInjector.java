/*
 * Binds a NicknameFragment to its layout: inject stores the nickname field, an
 * EditTextWithClearButton, on the target and routes clicks on the back and save views to clickBack
 * and save through debouncing listeners. reset clears the stored field.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;

public class NicknameFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.mine.NicknameFragment target, Object source) {
    target.nicknameEt = (EditTextWithClearButton) finder.findRequiredView(source, R.id.nickname_et, "field 'nicknameEt'");
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.clickBack();
        }
      });
    // The save view is only given a listener and never stored, so reset has just the one field to
    // clear.
    view = finder.findRequiredView(source, R.id.save_tv, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.save();
        }
      });
  }

  public static void reset(com.dorrilor.yummy.android.ui.mine.NicknameFragment target) {
    target.nicknameEt = null;
  }
}
