/*
 * Shows the logged-in user's cash account. Once the view exists, it requests the account info for
 * the user id and shows a loading dialog; cancelling the dialog cancels the requests tagged with
 * this fragment. On success it writes the balance and title, loads the banner and logo images, and
 * shows or hides the Alipay and WeChat entries according to the listed pay types. On error it
 * closes the dialog and shows a toast only for an ApiError. Taps open BalanceDetailFragment or
 * RechargeFragment in a TerminalActivity.
 */
package com.dorrilor.yummy.android.ui.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.account.model.MyAccountRequestItem;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

import java.util.List;

/**
 * Description: 我的账户
 */
public class MyAccountFragment extends BaseFragment {
    // 总额
    @InjectView(R.id.account_totlemoney_tv)
    TextView accountTotlemoneyTv;
    @InjectView(R.id.introduce_sdv)
    SimpleDraweeView introduceSdv;
    @InjectView(R.id.banner_sdv)
    SimpleDraweeView bannerSdv;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.alipay_layout)
    LinearLayout alipayLayout;
    @InjectView(R.id.wechat_layout)
    LinearLayout wechatLayout;
    /**
     * Created in onCreateView and shown and dismissed around the account request, so onCreateView
     * must run before getAccountInfo uses it.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.inject(this, rootView);
        dialog = Methods.createLoadingDialog(getActivity());
        // Cancelling the dialog cancels every request tagged with this fragment, which is the tag
        // that getAccountInfo passes to the factory.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                RequestManager.cancelAll(MyAccountFragment.this);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetching here, after onCreateView has bound the views and created the dialog, means the
        // callbacks have fields and a dialog to work with.
        getAccountInfo();

    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    /*充值明细*/
    @OnClick(R.id.account_money_layout)
    protected void accountmoneyAction() {
        // Passes no arguments, so the detail screen reads the user id from UserInfo itself.
        TerminalActivity.showFragment(getActivity(), BalanceDetailFragment.class, null);
    }

    /*支付宝充值*/
    @OnClick(R.id.alipay_layout)
    protected void alipayAction() {
        // Alipay and WeChat open the same RechargeFragment with no arguments, so the recharge
        // screen is not told which entry was tapped.
        TerminalActivity.showFragment(getActivity(), RechargeFragment.class, null);
    }

    /*微信充值*/
    @OnClick(R.id.wechat_layout)
    protected void wechatAction() {
        TerminalActivity.showFragment(getActivity(), RechargeFragment.class, null);
    }

    private void getAccountInfo() {
        String user_id = String.valueOf(UserInfo.getInstance().getUserId());
        // The dialog is shown before the call so that it covers the whole request.
        Methods.showDialog(getActivity(), dialog);
        ApiRequestFactory.getCashAccountInfo(this, user_id, MyAccountRequestItem.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // Both callbacks dismiss the dialog before doing anything else.
                Methods.dismissDialog(getActivity(), dialog);
                // A null response leaves every view as it was.
                if(response != null){
                    MyAccountRequestItem myAccountRequestItem = (MyAccountRequestItem)response;
                    accountTotlemoneyTv.setText(myAccountRequestItem.getRecharge_balance());
                    titleTv.setText(myAccountRequestItem.getTitle());
                    // TextUtils.isEmpty is true for both null and an empty string, and in either
                    // case an empty Uri is set instead, so Uri.parse is never given null.
                    if(!TextUtils.isEmpty(myAccountRequestItem.getBanner())){
                        bannerSdv.setImageURI(Uri.parse(myAccountRequestItem.getBanner()));
                    }else {
                        bannerSdv.setImageURI(Uri.parse(""));
                    }
                    if(!TextUtils.isEmpty(myAccountRequestItem.getLogo())){
                        introduceSdv.setImageURI(Uri.parse(myAccountRequestItem.getLogo()));
                    }else {
                        introduceSdv.setImageURI(Uri.parse(""));
                    }

                    // Visibility changes only for a non-empty pay-type list, and a null or empty
                    // list leaves both entries as the layout declares them. For example, the list
                    // ["alipay"] shows alipay_layout and hides wechat_layout.
                    if(myAccountRequestItem.getPay_type() != null && myAccountRequestItem.getPay_type().size() > 0){
                        List<String> pay_type = myAccountRequestItem.getPay_type();
                        // The list is copied into an array sized to it, because Methods.contains
                        // is called with an array.
                        String[] pays = pay_type.toArray(new String[pay_type.size()]);
                        if(Methods.contains(pays,"alipay")){
                            alipayLayout.setVisibility(View.VISIBLE);
                        }else{
                            alipayLayout.setVisibility(View.GONE);
                        }
                        if(Methods.contains(pays,"weixin")){
                            wechatLayout.setVisibility(View.VISIBLE);
                        }else{
                            wechatLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            @Override
            public void onErrorResponse(final VolleyError error) {
                Methods.dismissDialog(getActivity(), dialog);
                // Only an ApiError shows its message in a toast; any other VolleyError just closes
                // the dialog.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound views after super.onDestroyView has run.
        ButterKnife.reset(this);
    }

}
