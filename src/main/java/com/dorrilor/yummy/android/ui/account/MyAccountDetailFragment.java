/*
 * Shows the user's account details as a paged list of days under a header of totals. A tap opens
 * either the withdraw screen or one day's entries. sendRequest asks for one page, and
 * processResponse works out whether more pages remain and advances the page counter. It then posts
 * the list and header updates to the UI thread. The adapter's item callback comes back here as
 * onClickItem, which logs an analytics event and shows AccountEveryDayFragment for that day.
 */
package com.dorrilor.yummy.android.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.account.model.MyAccountDetailDataDay;
import com.dorrilor.yummy.android.ui.account.model.MyAccountDetailRequestItem;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.ui.cash.WithdrawFragment;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;

public class MyAccountDetailFragment extends BasePageListFragment<MyAccountDetailRequestItem>
    implements MyAccountDetailAdapter.OnClickItemListener {

  MyAccountDetailAdapter adapter;
  View header;

  @InjectView(R.id.withdraw_tv) TextView withdrawTv;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adapter = new MyAccountDetailAdapter(getActivity());
  }

  @Override protected int getContentViewResId() {
    return R.layout.fragment_account;
  }

  /**
   * Registering here makes taps on day rows call onClickItem. The cast matches the type that
   * newAdapter returns.
   */
  @Override protected void initContentView(View contentView) {
    ((MyAccountDetailAdapter) getAdapter()).setOnClickItemListener(this);
  }

  @Override protected View getHeaderView(LayoutInflater inflater) {
    header = inflater.inflate(R.layout.header_myaccount_day, mListView, false);
    return header;
  }

  @Override protected BaseAdapter newAdapter() {
    return new MyAccountDetailAdapter(getActivity());
  }

  @Override protected void sendRequest(String page) {
    ApiRequestFactory.getMyAccountDetail(this, page, MyAccountDetailRequestItem.class, mListener);
  }

  @Override protected void processResponse(final MyAccountDetailRequestItem response,
      final boolean isRefreshFromTop) {
    if (response != null) {
      // this.page holds the current page as text, and Integer.valueOf throws NumberFormatException
      // if it is not a number. For example, page "2" with total_page "3" gives hasMore true and
      // page becomes "3". With total_page "2", hasMore is false and page stays "2".
      int page = Integer.valueOf(this.page);
      hasMore = page < Integer.valueOf(response.getData().getTotal_page());
      if (hasMore) {
        this.page = String.valueOf(page + 1);
      }
      // The page counter changes on the calling thread before posting, while the view changes wait
      // for the UI handler.
      AppInfo.getUIHandler().post(new Runnable() {
        @Override public void run() {
          if (isRefreshFromTop) {
            ((MyAccountDetailAdapter) getAdapter()).clear();
          }
          // The rows sit under getData(), and a null or empty row list still lets the header
          // totals below be written.
          if (response.getData().getRows() != null && response.getData().getRows().size() > 0) {
            ((MyAccountDetailAdapter) getAdapter()).addAll(response.getData().getRows());
          }
          ((TextView) header.findViewById(R.id.recharge_balance_tv)).setText(response.getTotal_profit().getValue());
          ((TextView) header.findViewById(R.id.withdraw_able_tv)).setText(response.getRaise_money().getTitle() + response.getRaise_money().getValue());
        }
      });
    }
  }

  @OnClick(R.id.back_iv) protected void closeAction() {
    getActivity().finish();
  }

  @Override public void onClickItem(MyAccountDetailDataDay dataDay) {
    // Records a named analytics event for this tap before the day screen opens.
    MobclickAgent.onEvent(getActivity(), "cashAccountDetailsRowsClick");
    AccountEveryDayFragment.show(getActivity(), dataDay);
  }

  @OnClick(R.id.withdraw_tv) protected void withDraw() {
    MobclickAgent.onEvent(getActivity(), "cashAccountDetailsNavWithdrawButtonClick");
    // Opens the withdraw screen with no arguments bundle.
    TerminalActivity.showFragment(getActivity(), WithdrawFragment.class, null);
  }
}
