/*
 * Wires a ForgetPasswordFragment to its layout. Each required view is looked up in source,
 * assigned to the matching fragment field, and given a listener that forwards to the fragment's
 * handler. Text watchers on the two inputs call the after-text-changed handlers. Debounced click
 * listeners handle the countdown view, the next button and the back icon. reset clears only the
 * field references; listeners already attached stay on the views.
 */
package com.dorrilor.yummy.android.ui.signin;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class ForgetPasswordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.signin.ForgetPasswordFragment target, Object source) {
    View view;
    // The description string is used by findRequiredView in its error when the id is absent from
    // source, so a missing view fails here rather than later.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt' and method 'afterPhoneEtTextChanged'");
    target.phoneEt = (com.dorrilor.yummy.android.ui.view.EditTextWithClearButton) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      public void afterTextChanged(android.text.Editable p0) {
        target.afterPhoneEtTextChanged(p0);
      }
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt' and method 'afterVerifyCodeEtTextChanged'");
    target.verifyCodeEt = (com.dorrilor.yummy.android.ui.view.EditTextWithClearButton) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      public void afterTextChanged(android.text.Editable p0) {
        target.afterVerifyCodeEtTextChanged(p0);
      }
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, R.id.get_verify_code_cdtv, "field 'getVerifyCodeCdtv' and method 'clickGetVerifyCodeCdtv'");
    target.getVerifyCodeCdtv = (com.dorrilor.yummy.android.ui.view.CountDownTextView) view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run clickGetVerifyCodeCdtv twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickGetVerifyCodeCdtv();
        }
      });
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'clickNext'");
    target.nextTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickNext();
        }
      });
    // The back icon is bound only for its click handler. The fragment has no field for it, so
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
  }
  public static void reset(com.dorrilor.yummy.android.ui.signin.ForgetPasswordFragment target) {
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeCdtv = null;
    target.nextTv = null;
  }
}
