/*
 * Shows collected products on top of a paged list base class: sendRequest fetches a page as
 * CollectionListRequestItem, and processResponse passes its rows to MyCollectionAdapter on the UI
 * handler. The fragment registers itself as both adapter listeners. Buy taps add the product and
 * open the shopping cart, delete taps send a cancel request and drop the row once it succeeds, and
 * row taps open the product detail. Buy and delete show loadingDialog until their callback runs,
 * and cancelling the dialog cancels the requests issued with this fragment.
 */
package com.dorrilor.yummy.android.ui.collection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.ui.collection.model.CollectionListItem;
import com.dorrilor.yummy.android.ui.collection.model.CollectionListRequestItem;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItem;
import com.dorrilor.yummy.android.ui.product.ProductDetailFragment;
import com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartFragment;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

/**
 * 我的收藏
 *
 */
public class MyCollectionFragment extends BasePageListFragment<CollectionListRequestItem>
        implements MyCollectionAdapter.OnClickItemListener,
        MyCollectionAdapter.OnClickListener {

    private static final String TAG = MyCollectionFragment.class.getSimpleName();

    MyCollectionAdapter myCollectionAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_collection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The base class builds the view first; injecting afterwards binds back_iv to closeAction.
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        ButterKnife.inject(this, view);

        return view;
    }

    @OnClick(R.id.back_iv)
    protected void closeAction() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * Registering this fragment as both adapter listeners sends buy, delete and row taps to the
     * callbacks below.
     */
    @Override
    protected void initContentView(View mRootView) {
        ((MyCollectionAdapter) getAdapter()).setOnClickListener(this);

        // Requests below are sent with this fragment as their first argument, so cancelling the
        // dialog cancels them through RequestManager.cancelAll.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RequestManager.cancelAll(MyCollectionFragment.this);
            }
        });

        ((MyCollectionAdapter) getAdapter()).setOnClickItemListener(this);
    }

    @Override
    protected View getHeaderView(LayoutInflater inflater) {
        // No header row is added to the list.
        return null;
    }

    @Override
    protected MyCollectionAdapter newAdapter() {
        return new MyCollectionAdapter(getActivity());
    }

    @Override
    protected void sendRequest(String url) {
        // Only the url changes per call; the response is parsed as CollectionListRequestItem and
        // delivered to mListener.
        ApiRequestFactory.getCollectionList(this,
                url,
                CollectionListRequestItem.class,
                mListener);
    }

    @Override
    protected void processResponse(final CollectionListRequestItem response, final boolean isRefreshFromTop) {
        Log.v(TAG, String.valueOf(response));
        // A null response changes nothing, not even the refresh clear.
        if (response != null) {
            // The adapter is changed inside a Runnable posted to the UI handler; a top refresh
            // clears first, so a refresh with no rows leaves the list empty, while a later page
            // with no rows leaves it unchanged.
            AppInfo.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isRefreshFromTop) {
                        ((MyCollectionAdapter) getAdapter()).clear();
                    }
                    if (response.getRows() != null && response.getRows().size() > 0) {
                        ((MyCollectionAdapter) getAdapter()).addAll(response.getRows());
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the inject in onCreateView.
        ButterKnife.reset(this);
    }


    /**
     * 点击去购买的回调
     *
     * @param item CollectionListItem
     */
    @Override
    public void onClickGobuy(final CollectionListItem item) {
        // A fast repeated tap is dropped before any dialog or request starts.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        if (item == null) {
            Log.e(TAG, "item == null");
        } else {
            Log.v(TAG, "去购买" + item);
            Methods.showDialog(getActivity(), loadingDialog);
            // On success the dialog closes and the shopping cart screen opens; on failure only an
            // ApiError shows its message as a toast, and other errors are just logged.
            ApiRequestFactory.addProduct(this, item.getProduct_id(), 1, new ApiRequestListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    Methods.dismissDialog(getActivity(), loadingDialog);
                    Log.v(TAG, "去购买" + "success" + response);
                    TerminalActivity.showFragment(getActivity(), ShoppingCartFragment.class, null);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Methods.dismissDialog(getActivity(), loadingDialog);
                    Log.e(TAG, "去购买" + "error" + error);
                    if (error instanceof ApiError) {
                        AppMethods.showToast(error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 点击删除的回调
     *
     * @param item CollectionListItem
     */
    @Override
    public void onClickDelete(final CollectionListItem item) {
        Log.v(TAG, "删除" + item);
        Methods.showDialog(getActivity(), loadingDialog);
        // The row is removed from the adapter only after the request succeeds, so a failed delete
        // leaves it in the list.
        ApiRequestFactory.loveOrWishProduct(this,
                item.getProduct_id(),
                "all",
                "cancel",
                new ApiRequestListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        ((MyCollectionAdapter) getAdapter()).removeItem(item);
                        Methods.dismissDialog(getActivity(), loadingDialog);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Methods.dismissDialog(getActivity(), loadingDialog);
                        Log.e(TAG, "删除" + "error" + error);
                        if (error instanceof ApiError) {
                            AppMethods.showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onClickItem(CollectionListItem item) {
        // Only the product id is copied into a fresh ProductItem before the detail screen opens.
        String product_id = item.getProduct_id();
        ProductItem productItem = new ProductItem();
        productItem.setProduct_id(product_id);
        ProductDetailFragment.show(getActivity(), productItem);
    }
}
