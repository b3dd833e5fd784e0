/*
 * Binds the register screen's views to a RegisterFragment. inject looks up each required view in
 * source by id, stores it in the matching fragment field, and attaches a listener that calls back
 * into the fragment. The three text fields get a TextWatcher that calls their after-change
 * handler. The verify-code button, register button and back icon get debounced click listeners.
 * reset clears only the stored view fields, so it pairs with inject, and the listeners stay
 * attached to the views.
 */
package com.dorrilor.yummy.android.ui.signin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.CountDownTextView;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;

public class RegisterFragment$$ViewInjector {
  /**
   * Each findRequiredView call carries a description naming the field and method that need that
   * id. The casts assume the layout holds the widget type each field declares.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt' and method 'afterPhoneEtTextChanged'");
    target.phoneEt = (EditTextWithClearButton) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      public void afterTextChanged(Editable s) {
        target.afterPhoneEtTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt' and method 'afterVerifyCodeEtTextChanged'");
    target.verifyCodeEt = (EditTextWithClearButton) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      public void afterTextChanged(Editable s) {
        target.afterVerifyCodeEtTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.get_verify_code_cdtv, "field 'getVerifyCodeCdtv' and method 'clickGetVerifyCodeCdtv'");
    target.getVerifyCodeCdtv = (CountDownTextView) view;
    // DebouncingOnClickListener passes a click to doClick and drops rapid repeat clicks, so a
    // quick double tap cannot run the code request handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickGetVerifyCodeCdtv();
        }
      });
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt' and method 'afterPasswordEtTextChanged'");
    target.passwordEt = (EditTextWithClearButton) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      public void afterTextChanged(Editable s) {
        target.afterPasswordEtTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'clickRegister'");
    target.registerTv = (TextView) view;
    // Routes register clicks through the same debouncing, on top of the clickable flag the
    // fragment toggles itself.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickRegister();
        }
      });
    // The back icon is bound for its click only and has no field, which is why reset has nothing
    // to clear for it.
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

  /**
   * Nulls the five fields inject assigned, so the fragment must not touch them again until the
   * next inject.
   */
  public static void reset(RegisterFragment target) {
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeCdtv = null;
    target.passwordEt = null;
    target.registerTv = null;
  }
}
