package com.dorrilor.yummy.android.ui.base.fragment;

import android.support.v4.app.Fragment;

import com.dorrilor.yummy.android.utils.volley.RequestManager;

/**
 * 基础Fragment, 管理网络请求
 */
public class BaseFragment extends Fragment {

    @Override
    public void onStop() {
        super.onStop();
        // Requests tagged with this fragment are cancelled once it is no longer visible, so their
        // callbacks do not touch a stopped view.
        RequestManager.cancelAll(this);
    }
}
