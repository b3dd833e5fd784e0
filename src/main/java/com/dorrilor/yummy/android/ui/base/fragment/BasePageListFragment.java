/*
 * Runs a paged list screen: the subclass supplies the layout, header, adapter and the request, and
 * this class drives refresh and paging around them. onCreateView wires a pull-to-refresh list with
 * a header and a LoadingFooter, plus an optional second refresh layout shown while the list is
 * empty; onViewCreated then shows a loading dialog and loads the first page. Each load replaces
 * mListener with a fresh callback and then calls sendRequest, so results come back through that
 * field. The code here never advances page or sets hasMore, so processResponse is where they
 * change, and the scroll listener and loadNextPage read them to decide whether to fetch more.
 */
package com.dorrilor.yummy.android.ui.base.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.LoadingFooter;
import com.dorrilor.yummy.android.utils.ListViewUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.TaskUtils;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

public abstract class BasePageListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Cursor handed to sendRequest; every refresh from the top resets it to "1".
     */
    protected String page = "1";
    /**
     * Starts false, so loadNextPage does nothing until a response handler sets it true; while
     * false after a load, the footer shows TheEnd and scrolling stops starting loads.
     */
    protected boolean hasMore = false;
    protected SwipeRefreshLayout mSwipeLayout;
    protected ListView mListView;
    /**
     * Null when the layout has no empty_swipe_container; then the empty-state switching below is
     * skipped and mSwipeLayout simply stays visible.
     */
    private SwipeRefreshLayout mEmptySwipeLayout;
    private LoadingFooter mLoadingFooter;
    private BaseAdapter mAdapter;
    /**
     * Rebuilt by every loadData call with that call's isRefreshFromTop captured, so subclass
     * request code must read it at send time, not keep an older one.
     */
    protected ApiRequestListener mListener;
    protected Dialog loadingDialog; //加载动画窗口

    protected abstract int getContentViewResId();

    protected abstract View getHeaderView(LayoutInflater inflater);

    /**
     * Called from loadData only after mListener has been set for this load.
     */
    protected abstract void sendRequest(String page);

    /**
     * Called on the UI thread; isRefreshFromTop is true for first-page loads and false for
     * next-page loads, and hasMore is read right after it returns to set the footer.
     */
    protected abstract void processResponse(T response, boolean isRefreshFromTop);

    protected abstract BaseAdapter newAdapter();

    protected abstract void initContentView(View contentView);

    /**
     * Hook fed by the list's scroll listener; the default does nothing.
     */
    protected void onListViewScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are not resolved against
        // container.
        View contentView = inflater.inflate(getContentViewResId(), null);
        mSwipeLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_container);
        mListView = (ListView) contentView.findViewById(R.id.list_view);
        mEmptySwipeLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.empty_swipe_container);
        loadingDialog = Methods.createLoadingDialog(getActivity());

        View header = getHeaderView(inflater);
        // An empty View stands in when the subclass gives no header, so a header view is always
        // added.
        if (header == null) {
            header = new View(getActivity());
        }
        mLoadingFooter = new LoadingFooter(getActivity());

        mListView.addHeaderView(header);
        // Header and footer are added before setAdapter, which older Android versions require.
        mListView.addFooterView(mLoadingFooter.getView());

        mAdapter = newAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                onListViewScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Skips the bottom check while a load is running or the end was reached.
                if (mLoadingFooter.getState() != LoadingFooter.State.Loading && mLoadingFooter.getState() != LoadingFooter.State.TheEnd) {
                    // Example: 1 header, 1 footer and 10 items make totalItemCount 12; with
                    // firstVisibleItem 5 and 7 visible, 5 + 7 >= 12 and 12 != 2, so the next page
                    // loads. With an empty adapter the total is 2, equal to headers plus footers,
                    // so nothing loads.
                    if ((firstVisibleItem + visibleItemCount >= totalItemCount)
                            && totalItemCount != 0
                            && totalItemCount != mListView.getHeaderViewsCount()
                            + mListView.getFooterViewsCount()
                            && mListView.getCount() > 0) {
                        loadNextPage();
                    }
                }
            }
        });

        // A pull on the main list goes through onRefresh and so loadFirstPage.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        if (mEmptySwipeLayout != null) {
            mEmptySwipeLayout.setColorScheme(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            mEmptySwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The pull gesture normally sets refreshing already; the guard covers calls
                    // made in code.
                    if (!mEmptySwipeLayout.isRefreshing()) {
                        mEmptySwipeLayout.setRefreshing(true);
                    }
                    // A refresh from the top, so it restarts at page "1" as loadFirstPage does.
                    page = "1";
                    loadData(page, true);
                }
            });
        }

        initContentView(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-state layout is shown first, until the first response decides which layout
        // fits.
        if (mEmptySwipeLayout != null) {
            mSwipeLayout.setVisibility(View.GONE);
            mEmptySwipeLayout.setVisibility(View.VISIBLE);
        }
        mLoadingFooter.setState(LoadingFooter.State.Idle, 300);
        // Dismissed in both the success and the error callback below.
        Methods.showDialog(getActivity(), loadingDialog);
        loadFirstPage();
    }

    protected void loadData(final String page, final boolean isRefreshFromTop) {
        mListener = new ApiRequestListener() {
            @Override
            public void onSuccessResponse(final Object response) {
                Methods.dismissDialog(getActivity(), loadingDialog);
                // processResponse runs on the UI thread in onPostExecute, as page, hasMore and the
                // adapter are read there and by the list while it scrolls.
                TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {

                    @Override
                    protected Object doInBackground(Object... params) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        processResponse((T) response, isRefreshFromTop);

                        // Only first-page loads showed the swipe spinner; next-page loads use the
                        // footer instead.
                        if (isRefreshFromTop) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        // Also after a refresh: a list that had reached its end pages again.
                        mLoadingFooter.setState(LoadingFooter.State.Idle, 300);
                        if (!hasMore) {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd, 300);
                        }
                        // When the empty layout exists, it is shown only while the adapter is
                        // empty and the list layout otherwise; visibility is set only when it
                        // differs.
                        AppInfo.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mEmptySwipeLayout != null) {
                                    mEmptySwipeLayout.setRefreshing(false);
                                    if (mAdapter.isEmpty()) {
                                        if (mSwipeLayout.getVisibility() != View.GONE) {
                                            mSwipeLayout.setVisibility(View.GONE);
                                        }
                                        if (mEmptySwipeLayout.getVisibility() != View.VISIBLE) {
                                            mEmptySwipeLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mSwipeLayout.getVisibility() != View.VISIBLE) {
                                            mSwipeLayout.setVisibility(View.VISIBLE);
                                        }
                                        if (mEmptySwipeLayout.getVisibility() != View.GONE) {
                                            mEmptySwipeLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.dismissDialog(getActivity(), loadingDialog);
                // Only ApiError messages reach a toast; other Volley errors, such as network
                // failures, pass silently.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
                // page and hasMore are left as they were, so the footer going back to Idle lets
                // the next scroll to the bottom retry the same page.
                if (isRefreshFromTop) {
                    mSwipeLayout.setRefreshing(false);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.Idle, 300);
                }
                if (!hasMore) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd, 300);
                }
                AppInfo.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEmptySwipeLayout != null) {
                            mEmptySwipeLayout.setRefreshing(false);
                            if (mAdapter.isEmpty()) {
                                if (mSwipeLayout.getVisibility() != View.GONE) {
                                    mSwipeLayout.setVisibility(View.GONE);
                                }
                                if (mEmptySwipeLayout.getVisibility() != View.VISIBLE) {
                                    mEmptySwipeLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mSwipeLayout.getVisibility() != View.VISIBLE) {
                                    mSwipeLayout.setVisibility(View.VISIBLE);
                                }
                                if (mEmptySwipeLayout.getVisibility() != View.GONE) {
                                    mEmptySwipeLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        };

        // Must come after the assignment above, since the request reports through mListener.
        sendRequest(page);

    }

    protected void loadNextPage() {
        // The footer moves to Loading before the request, which makes onScroll ignore the bottom
        // until a callback resets it.
        if (hasMore) {
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            loadData(page, false);
        }
    }

    protected void loadFirstPage() {
        page = "1";
        // Shows the spinner for loads not started by a pull, such as the first load and
        // loadFirstPageAndScrollToTop.
        if (!mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
        }
        loadData(page, true);
    }

    public void loadFirstPageAndScrollToTop() {
        // Scrolls and reloads together; the list contents are replaced only when processResponse
        // runs.
        ListViewUtils.smoothScrollListViewToTop(mListView);
        loadFirstPage();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    /**
     * Null before onCreateView has created it.
     */
    public BaseAdapter getAdapter() {
        return mAdapter;
    }
}
