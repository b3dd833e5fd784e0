package com.dorrilor.yummy.android.ui.base.fragment;

import android.support.v4.app.Fragment;

import com.dorrilor.yummy.android.utils.volley.RequestManager;

/**
 * 基础Fragment, 管理网络请求
 */
public class BaseFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests tagged with this fragment are cancelled once its view is destroyed, so their
        // callbacks do not touch a gone view. A stopped screen still gets them, so no loading
        // state is left hanging when it comes back.
        RequestManager.cancelAll(this);
    }
}
