/*
 * Binds the reset-password screen's two password fields and save button into a
 * ResetPasswordFragment. Debounced clicks on the save button and the back icon are routed to
 * clickSave and clickBackIv. reset nulls the three stored fields, and the back icon needs no
 * clearing because it has no field.
 */
package com.dorrilor.yummy.android.ui.signin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;

public class ResetPasswordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResetPasswordFragment target, Object source) {
    View view;
    // The password fields get no text listeners, so nothing here enables or disables the save
    // button as the user types.
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = (EditTextWithClearButton) view;
    view = finder.findRequiredView(source, R.id.password_again_et, "field 'passwordAgainEt'");
    target.passwordAgainEt = (EditTextWithClearButton) view;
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
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBackIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBackIv();
        }
      });
  }

  /**
   * Clears only fields; the click listeners set by inject stay on their views.
   */
  public static void reset(ResetPasswordFragment target) {
    target.passwordEt = null;
    target.passwordAgainEt = null;
    target.saveTv = null;
  }
}
