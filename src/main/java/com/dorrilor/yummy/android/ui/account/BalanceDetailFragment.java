/*
 * Shows the logged-in user's balance history as a paged list built on BasePageListFragment. The
 * overrides supply the layout id, a BalanceDetailAdapter and the account-flow request.
 * processResponse moves the rows of each response into that adapter on the UI thread, either
 * replacing the current rows or appending to them.
 */
package com.dorrilor.yummy.android.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.account.model.BalanceListRequestItem;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;

public class BalanceDetailFragment extends BasePageListFragment<BalanceListRequestItem> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binds against the root view that super.onCreateView returns, so back_iv must be inside
        // that view tree.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_balance_detail;
    }

    @Override
    protected void initContentView(View contentView) {

    }

    @Override
    protected View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    /**
     * The cast in processResponse depends on this adapter type, so the two must change together.
     */
    @Override
    protected BaseAdapter newAdapter() {
        return new BalanceDetailAdapter(getActivity());
    }

    @Override
    protected void sendRequest(String start) {
        final String user_id = String.valueOf(UserInfo.getInstance().getUserId());
        ApiRequestFactory.getAccountFlowByUId(this, user_id, BalanceListRequestItem.class,
                mListener);
    }

    @Override
    protected void processResponse(final BalanceListRequestItem response, final boolean isRefreshFromTop) {
        if (response != null) {

            // The adapter is changed only inside a runnable posted to the UI handler, so clear,
            // addAll and their redraws all run on the UI thread.
            AppInfo.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A refresh from the top empties the list first, while any other response adds
                    // its rows as the next page. A null or empty rows list then adds nothing, so
                    // an empty refresh leaves the list blank.
                    if (isRefreshFromTop) {
                        ((BalanceDetailAdapter) getAdapter()).clear();
                    }

                    if (response.getRows() != null &&
                            response.getRows().size() > 0) {
                        ((BalanceDetailAdapter) getAdapter()).addAll(response.getRows());
                    }

                }
            });
        }
    }

    @OnClick(R.id.back_iv)
    protected void closeAction() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound views once the view hierarchy is gone.
        ButterKnife.reset(this);
    }
}
