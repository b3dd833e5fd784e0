/*
 * Binds SignInActivity's two input fields and sign-in button by id and hooks four click handlers:
 * sign-in, register, forgot password and back. Each handler runs through a debouncing listener,
 * and reset nulls only the three fields.
 */
package com.dorrilor.yummy.android.ui.signin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;

public class SignInActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignInActivity target, Object source) {
    View view;
    // A missing id fails at this lookup, and the description names the field in the failure
    // message.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = (EditTextWithClearButton) view;
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = (EditTextWithClearButton) view;
    view = finder.findRequiredView(source, R.id.sign_in_tv, "field 'signInTv' and method 'clickSignIn'");
    target.signInTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSignIn();
        }
      });
    // register_tv, forget_password_tv and back_iv carry only a handler, so their views are looked
    // up but never stored, and reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.register_tv, "method 'clickRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.forget_password_tv, "method 'clickForgetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickForgetPassword();
        }
      });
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

  public static void reset(SignInActivity target) {
    target.phoneEt = null;
    target.passwordEt = null;
    target.signInTv = null;
  }
}
