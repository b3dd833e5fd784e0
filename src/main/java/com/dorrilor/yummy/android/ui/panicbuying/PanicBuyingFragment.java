/*
 * Shows a paged list of panic-buying products: sendRequest fetches the current page, and
 * processResponse advances the inherited page and hasMore fields, stamps each row with the device
 * clock and refills the ProductAdapter on the UI thread. Row taps return through onClickRush,
 * which opens the product detail.
 */
package com.dorrilor.yummy.android.ui.panicbuying;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItem;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductListRequestItem;
import com.dorrilor.yummy.android.ui.product.ProductDetailFragment;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;

public class PanicBuyingFragment extends BasePageListFragment<ProductListRequestItem> implements ProductAdapter.OnClickRushListener {

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_rush;
    }

    /**
     * Without this registration the adapter's null check drops every row tap.
     */
    @Override
    protected void initContentView(View contentView) {
        ((ProductAdapter) getAdapter()).setOnClickRushListener(this);
    }

    @Override
    protected View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter newAdapter() {
        return new ProductAdapter(getActivity());
    }

    @Override
    protected void sendRequest(String page) {
        ApiRequestFactory.getPanicBuying(this, page, ProductListRequestItem.class, mListener);
    }

    @Override
    protected void processResponse(final ProductListRequestItem response, final boolean isRefreshFromTop) {
        if (response != null) {
            // For page "2" and total_page "3", hasMore becomes true and page moves to "3"; on page
            // "3" hasMore is false and page stays.
            int current = Integer.valueOf(page);
            int total = Integer.valueOf(response.getTotal_page());
            hasMore = current < total;
            if (hasMore)
                page = String.valueOf(current + 1);
            if (response.getRows() != null && response.getRows().size() > 0) {
                // The adapter later passes this arrival time to the countdown view together with
                // the server's start and expire offsets.
                for (ProductItem rush : response.getRows())
                    rush.setClientLocalTime(System.currentTimeMillis());
            }
            // Adapter changes notify the list, so they run on the UI handler; a refresh from the
            // top clears old rows first so the new page replaces them.
            AppInfo.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isRefreshFromTop)
                        ((ProductAdapter) getAdapter()).clear();
                    if (response.getRows() != null && response.getRows().size() > 0)
                        ((ProductAdapter) getAdapter()).addAll(response.getRows());
                }
            });
        }
    }

    @Override
    public void onClickRush(ProductItem rush) {
        ProductDetailFragment.show(getActivity(), rush);
    }
}
