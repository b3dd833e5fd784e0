/*
 * Binds a FeedbackFragment to its inflated layout: inject stores the feedback text field on the
 * target and routes clicks on the back and save views to clickBack and save through debouncing
 * listeners. reset later drops the stored field reference, so inject has to run once the layout
 * exists.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class FeedbackFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.mine.FeedbackFragment target, Object source) {
    target.feedbackEt = (EditText) finder.findRequiredView(source, R.id.feedback_et, "field 'feedbackEt'");
    View view;
    // The back and save views only get listeners and are never kept on the fragment, so the one
    // local variable is reused for both.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.save_tv, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.save();
        }
      });
  }

  /**
   * Only the stored field is cleared; the listeners stay set on their views.
   */
  public static void reset(com.dorrilor.yummy.android.ui.mine.FeedbackFragment target) {
    target.feedbackEt = null;
  }
}
