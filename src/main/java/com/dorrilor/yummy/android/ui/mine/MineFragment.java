/*
 * Shows the user's own page: after inflation it fills the nickname and avatar from
 * UserInfoManager, and each row opens a screen by passing a fragment class to
 * TerminalActivity.showFragment. The back button finishes the host activity. Fields and click
 * bindings are set by ButterKnife.inject in onCreateView, so they are null before that call.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.account.MyAccountFragment;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.collection.MyCollectionFragment;
import com.dorrilor.yummy.android.ui.coupon.MyCouponFragment;
import com.dorrilor.yummy.android.ui.order.MyOrderFragment;
import com.dorrilor.yummy.android.utils.userinfo.UserInfoManager;

/**
 * 我的Fragment
 */
public class MineFragment extends BaseFragment {

    /**
     * Package-private rather than private because the injector in this package assigns these
     * fields directly.
     */
    @InjectView(R.id.user_head_sdv)
    SimpleDraweeView userHeadSdv;
    @InjectView(R.id.user_nickname_tv)
    TextView userNicknameTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run before onViewCreated, which reads both injected fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userNicknameTv.setText(UserInfoManager.getInstance().getUserName());
        // Uri.parse needs a non-null string, so the stored head URL must be set before this screen
        // is shown.
        userHeadSdv.setImageURI(Uri.parse(UserInfoManager.getInstance().getUserHeadUrl()));
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        // Finishes the whole host activity, not just this fragment, since the fragment is its only
        // content.
        getActivity().finish();
    }

    @OnClick(R.id.setting_tv)
    protected void clickSetting() {
        TerminalActivity.showFragment(getActivity(), SetupFragment.class, null);
    }

    /**
     * Camera, message centre and service have no screen: their handlers are empty but still bound
     * by the injector, so those rows accept taps and do nothing.
     */
    @OnClick(R.id.camera_iv)
    protected void clickCamera() {

    }

    @OnClick(R.id.my_order_fl)
    protected void clickMyOrder() {
        // Each row opens its own screen in a fresh TerminalActivity, passing no arguments.
        TerminalActivity.showFragment(getActivity(), MyOrderFragment.class, null);
    }

    @OnClick(R.id.my_cash_account_fl)
    protected void clickMyCashAccount() {
        TerminalActivity.showFragment(getActivity(), MyAccountFragment.class, null);
    }

    @OnClick(R.id.my_coupon_fl)
    protected void clickMyCoupon() {
        TerminalActivity.showFragment(getActivity(), MyCouponFragment.class, null);
    }

    @OnClick(R.id.my_collection_fl)
    protected void clickMyCollection() {
        TerminalActivity.showFragment(getActivity(), MyCollectionFragment.class, null);
    }

    @OnClick(R.id.message_center_fl)
    protected void clickMessageCenter() {

    }

    @OnClick(R.id.service_fl)
    protected void clickService() {

    }

    @OnClick(R.id.feedback_fl)
    protected void clickFeedback() {
        // Feedback is opened the same way as the other rows, through TerminalActivity.
        TerminalActivity.showFragment(getActivity(), FeedbackFragment.class, null);
    }
}
