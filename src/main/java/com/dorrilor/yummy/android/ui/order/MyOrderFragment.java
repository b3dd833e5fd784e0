/*
 * Shows the user's orders as a paged list and handles two row actions: opening an order's detail
 * and confirming receipt. sendRequest asks the server for one page, with the inherited mListener
 * receiving the result. processResponse then updates the inherited paging state (page, hasMore)
 * and fills the adapter that newAdapter built. Confirming receipt asks first in a dialog and, on
 * success, reloads the list from its first page. The back button finishes the hosting activity.
 */
package com.dorrilor.yummy.android.ui.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.ui.order.model.OrderListItem;
import com.dorrilor.yummy.android.ui.order.model.OrderListRequestItem;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as both adapter callbacks: onClickItem for a row tap and onClickGo for a row's receipt
 * button.
 */
public class MyOrderFragment extends BasePageListFragment<OrderListRequestItem> implements MyOrderAdapter.OnClickItemListener, MyOrderAdapter.OnClickListener {

    MyOrderAdapter myOrderAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_myorder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Hooks back_iv to closeAction, and onDestroyView pairs this with ButterKnife.reset.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.myOrderAdapter = new MyOrderAdapter(getActivity());
        this.myOrderAdapter.setOnClickListener(this);
    }

    @Override
    protected void initContentView(View contentView) {
        ((MyOrderAdapter) getAdapter()).setOnClickItemListener(this);
        ((MyOrderAdapter) getAdapter()).setOnClickListener(this);
    }

    @OnClick(R.id.back_iv)
    protected void closeAction() {
        getActivity().finish();
    }

    @Override
    protected View getHeaderView(LayoutInflater inflater) {
        // Returning null means the list gets no header view.
        return null;
    }

    @Override
    protected BaseAdapter newAdapter() {
        return new MyOrderAdapter(getActivity());
    }

    @Override
    protected void sendRequest(final String page) {
        // page is the page number kept as a string and advanced in processResponse, so each call
        // asks for the next unread page.
        ApiRequestFactory.getOrderList(this, page, OrderListRequestItem.class, mListener);
    }

    @Override
    protected void processResponse(final OrderListRequestItem response, final boolean isRefreshFromTop) {
        if (response != null) {
            // Integer.valueOf throws NumberFormatException if page or total_page is not a plain
            // decimal. Example: page "2" and total_page "3" give hasMore true and page becomes
            // "3". Page "3" and total_page "3" give hasMore false, and page stays "3".
            int currentPage = Integer.valueOf(page);
            hasMore = currentPage < Integer.valueOf(response.getTotal_page());
            if (hasMore)
                page = String.valueOf(++currentPage);
            // Adapter changes are posted through AppInfo.getUIHandler() rather than made inline. A top
            // refresh clears the old rows first, and an empty or null row list adds nothing.
            AppInfo.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isRefreshFromTop) {
                        ((MyOrderAdapter) getAdapter()).clear();
                    }
                    if (response.getRows() != null && response.getRows().size() > 0) {
                        ((MyOrderAdapter) getAdapter()).addAll(response.getRows());
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClickGo(final OrderListItem item) {
        // The event is logged before the dialog appears, so taps that end in cancel are counted
        // too.
        MobclickAgent.onEvent(getActivity(), "ordersItemRowConfirmReceived");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("您确定要确认收货吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null item sends no request, but the dialog still closes below.
                if (item != null) {
                    // On success the list reloads from the first page so the confirmed order shows
                    // its new state. An error is shown as the order detail shows it.
                    ApiRequestFactory.confirmReceive(this, item.getOrder_id(), Object.class, new ApiRequestListener() {
                        @Override
                        public void onSuccessResponse(Object response) {
                            AppMethods.showToast("确认收获成功");
                            loadFirstPage();
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            AppMethods.showToast("确认收货失败"+volleyError.getMessage());
                        }
                    });
                }
                // The dialog closes right after the request is sent, not when it answers.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onClickItem(final OrderListItem item) {
        MobclickAgent.onEvent(getActivity(), "ordersItemRowClick");
        // The detail screen reads this item back from its arguments and finishes the activity if
        // it is null.
        OrderDetailFragment.show(getActivity(), item);
    }
}
