/*
 * Binds a WebFragment to its inflated view: inject looks up the title, web view and back button by
 * id, fills the two view fields and routes back taps to clickBack; reset nulls those fields.
 */
package com.dorrilor.yummy.android.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class WebFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.web.WebFragment target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the last argument names the binding in that
    // error's message.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.web_wv, "field 'webWv'");
    target.webWv = (WebView) view;
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.clickBack();
        }
      });
  }

  public static void reset(com.dorrilor.yummy.android.ui.web.WebFragment target) {
    target.titleTv = null;
    target.webWv = null;
  }
}
