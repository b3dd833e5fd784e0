/*
 * Shows one day's account entries as a paged list under a header of total amounts. show packs the
 * chosen day into the arguments bundle and opens this fragment in TerminalActivity. When the
 * content view is set up, getArgs reads that day back, or finishes the activity if it is missing.
 * sendRequest asks for one page of entries for that day's create_date. processResponse posts to
 * the UI thread to clear the list on a top refresh, append the rows and fill in the header totals.
 */
package com.dorrilor.yummy.android.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.account.model.AccountEveryDay;
import com.dorrilor.yummy.android.ui.account.model.MyAccountDetailDataDay;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;

public class AccountEveryDayFragment extends BasePageListFragment<AccountEveryDay> {

  AccountEveryDayAdapter adapter;

  /**
   * The day being shown, set by getArgs. sendRequest reads its date, so a request made while this
   * is null throws.
   */
  MyAccountDetailDataDay dataDay;
  View header;

  private static final String ACCOUNT_EVERYDAY = "accountEveryday";

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adapter = new AccountEveryDayAdapter(getActivity());
  }

  @Override protected int getContentViewResId() {
    return R.layout.fragment_account_everyday;
  }

  @Override protected void initContentView(View contentView) {
    getArgs();
  }

  @Override protected View getHeaderView(LayoutInflater inflater) {
    // Kept in a field because processResponse writes the totals into this header later.
    header = inflater.inflate(R.layout.header_account_everyday, mListView, false);
    return header;
  }

  @Override protected BaseAdapter newAdapter() {
    // processResponse casts getAdapter() to AccountEveryDayAdapter, so the type returned here and
    // that cast must stay the same.
    return new AccountEveryDayAdapter(getActivity());
  }

  @Override protected void sendRequest(String page) {
    ApiRequestFactory.getAccountEveryDayList(this, page, dataDay.getCreate_date(), AccountEveryDay.class, mListener);
  }

  @Override
  protected void processResponse(final AccountEveryDay response, final boolean isRefreshFromTop) {
    if (response != null) {
      // The list and header changes are posted to the UI handler because they touch views. A null
      // response leaves everything unchanged.
      AppInfo.getUIHandler().post(new Runnable() {
        @Override public void run() {
          // A top refresh replaces the content: the list is cleared first so the new page isn't
          // appended to the old rows.
          if (isRefreshFromTop) {
            ((AccountEveryDayAdapter) getAdapter()).clear();
          }
          // A null or empty row list adds nothing, but the header totals below are still written.
          if (response.getRows() != null && response.getRows().size() > 0) {
            ((AccountEveryDayAdapter) getAdapter()).addAll(response.getRows());
          }
          ((TextView) header.findViewById(R.id.total_money_tv)).setText(response.getTotal_money());
          ((TextView) header.findViewById(R.id.total_money_text_tv)).setText(response.getTotal_money_txt());
        }
      });
    }
  }

  @OnClick(R.id.back_iv) protected void closeAction() {
    getActivity().finish();
  }

  public static void show(Context context, MyAccountDetailDataDay dataDay) {
    Bundle bundle = new Bundle();
    // This key is shared with getArgs, and the day has to be Serializable to travel in the bundle.
    bundle.putSerializable(ACCOUNT_EVERYDAY, dataDay);
    TerminalActivity.showFragment(context, AccountEveryDayFragment.class, bundle);
  }

  /**
   * Returns false and finishes the host activity when either the bundle or the stored day is
   * missing. initContentView ignores the result, so a later request can still see dataDay as null.
   */
  private boolean getArgs() {
    Bundle args = getArguments();
    if (args == null) {
      getActivity().finish();
      return false;
    }

    dataDay = (MyAccountDetailDataDay) args.getSerializable(ACCOUNT_EVERYDAY);
    if (dataDay == null) {
      getActivity().finish();
      return false;
    }
    return true;
  }
}
