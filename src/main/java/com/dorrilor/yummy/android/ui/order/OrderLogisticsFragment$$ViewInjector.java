/*
 * Binds the views of the order-logistics layout to an OrderLogisticsFragment's fields and connects
 * the back button's click to clickBack. reset undoes inject by nulling each field. inject can only
 * run once the layout exists: every lookup goes through findRequiredView on source.
 */
package com.dorrilor.yummy.android.ui.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.InnerListView;

public class OrderLogisticsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.order.OrderLogisticsFragment target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent from
    // source. Every id listed here must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickBack'");
    target.backIv = (ImageView) view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on the back icon does not
    // call clickBack twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar_fl, "field 'titleBarFl'");
    target.titleBarFl = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.logistics_sdv, "field 'logisticsSdv'");
    target.logisticsSdv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.logistics_name_tv, "field 'logisticsNameTv'");
    target.logisticsNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.logistics_id_tv, "field 'logisticsIdTv'");
    target.logisticsIdTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.logs_ilv, "field 'logsIlv'");
    target.logsIlv = (InnerListView) view;
    view = finder.findRequiredView(source, R.id.outer_ll, "field 'outerLl'");
    target.outerLl = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set, so the fragment holds no references into a discarded view
   * tree. The click listener stays attached to the view itself.
   */
  public static void reset(com.dorrilor.yummy.android.ui.order.OrderLogisticsFragment target) {
    target.backIv = null;
    target.titleBarFl = null;
    target.logisticsSdv = null;
    target.logisticsNameTv = null;
    target.logisticsIdTv = null;
    target.logsIlv = null;
    target.outerLl = null;
  }
}
