/*
 * Wires the fragment's back button: inject finds the required back_iv view under source and
 * attaches a debouncing click listener that calls target.closeAction(); reset has nothing to clear
 * because no fields are bound.
 */
package com.dorrilor.yummy.android.ui.collection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class MyCollectionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.collection.MyCollectionFragment target, Object source) {
    finder.findRequiredView(source, R.id.back_iv, "method 'closeAction'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closeAction();
        }
      });
  }

  public static void reset(com.dorrilor.yummy.android.ui.collection.MyCollectionFragment target) {
  }
}
