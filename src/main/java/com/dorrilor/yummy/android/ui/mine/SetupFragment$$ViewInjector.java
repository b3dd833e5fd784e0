/*
 * Binds SetupFragment's layout: stores the cache size and version text views in the fragment's
 * fields and routes taps on back, clear cache, about and logout to its methods. SetupFragment
 * calls reset from onDestroyView, which nulls the two view fields again.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrilor.yummy.android.R;

public class SetupFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetupFragment target, Object source) {
    View view;
    // The id and field keep the layout's spelling, so a rename must change the layout, the
    // fragment field and this lookup together.
    view = finder.findRequiredView(source, R.id.cacsh_size_tv, "field 'cacshSizeTv'");
    target.cacshSizeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'");
    target.versionTv = (TextView) view;
    // back_iv is also used in MineFragment's layout; each injector looks it up only within its own
    // source view.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.clear_cacsh_fl, "method 'clearAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearAction();
        }
      });
    view = finder.findRequiredView(source, R.id.about_fl, "method 'aboutAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.aboutAction();
        }
      });
    // Logout taps are debounced here and again by ClickUtils.isFastDoubleClick inside the handler.
    view = finder.findRequiredView(source, R.id.login_out_tv, "method 'loginoutAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.loginoutAction();
        }
      });
  }

  /**
   * Only fields are cleared; the listeners go away with the discarded views.
   */
  public static void reset(SetupFragment target) {
    target.cacshSizeTv = null;
    target.versionTv = null;
  }
}
