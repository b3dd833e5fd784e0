/*
 * Wires MyOrderFragment's back button to its closeAction method through ButterKnife's
 * DebouncingOnClickListener, which ignores taps that arrive in quick succession.
 */
package com.dorrilor.yummy.android.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class MyOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "method 'closeAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closeAction();
        }
      });
  }

  /**
   * Left empty because inject stores no views on the target, only a click listener.
   */
  public static void reset(MyOrderFragment target) {
  }
}
