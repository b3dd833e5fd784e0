/*
 * Lets the user enter an amount, pick a pay way, and top up the account. clickRecharge checks the
 * amount, reads the selected way from payWayAdapter and asks the server for a signed payment
 * through ApiRequestFactory.recharge. The reply goes either to the Alipay SDK on a background
 * thread or to WeChat as a PayReq. The Alipay result comes back through mHandler on the main
 * thread, where its status becomes a toast and a success closes the activity. The loading dialog
 * is shown during the request, and its cancel listener drops the fragment's pending requests.
 */
package com.dorrilor.yummy.android.ui.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.order.PayWayAdapter;
import com.dorrilor.yummy.android.ui.order.model.PaySignItem;
import com.dorrilor.yummy.android.ui.order.model.PayWayItem;
import com.dorrilor.yummy.android.ui.pay.PayResult;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * Description: 账户充值. The amount is paid through Alipay, or WeChat when it is installed, the same
 * way CommitOrderFragment pays an order.
 */
public class RechargeFragment extends BaseFragment {
    /**
     * Tag for messages the Alipay background thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @InjectView(R.id.back_iv)
    ImageView backIv;

    @InjectView(R.id.money_et)
    EditText moneyEt;

    @InjectView(R.id.pay_way_lv)
    ListView payWayLv;

    @InjectView(R.id.recharge_tv)
    TextView rechargeTv;

    /**
     * Built in onViewCreated and scanned in clickRecharge for the selected pay type.
     */
    PayWayAdapter payWayAdapter;

    /**
     * Created in onCreate so that it exists before onViewCreated asks whether WeChat is installed;
     * wxpay uses it again.
     */
    IWXAPI wxapi;

    /**
     * Shown while the recharge request runs and dismissed in both callbacks.
     */
    Dialog dialog;

    /**
     * Created on the main thread, so the result the pay thread posts is shown there.
     */
    private Handler mHandler = new Handler() {
        // msg.obj is the raw string that PayTask.pay returned, and PayResult parses it; messages
        // with any other what value are ignored.
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    AppMethods.showToast("支付成功！");
                    // The pay thread can finish after the fragment has left its activity, so
                    // getActivity may be null here.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 8000 代表支付结果还在等待确认，最终结果以服务端异步通知为准
                    AppMethods.showToast("支付结果确认中");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    AppMethods.showToast("支付已取消");
                } else {
                    // Any other status lands here, including a null or unparsed one.
                    AppMethods.showToast("支付失败（请先下载安装支付宝客户端）");
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        ButterKnife.inject(this, view);
        // A new loading dialog is made each time the view is created, tied to the current
        // activity.
        dialog = Methods.createLoadingDialog(getActivity());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancels the requests registered under this fragment, the same object passed to
                // ApiRequestFactory.recharge, so the dialog can be dismissed without waiting for
                // the reply.
                RequestManager.cancelAll(RechargeFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        payWayAdapter = new PayWayAdapter(getActivity());
        payWayLv.setAdapter(payWayAdapter);

        // Alipay is always offered; WeChat only when its app is installed, as on the order screen.
        // The first way is preselected.
        ArrayList<PayWayItem> ways = new ArrayList<>();
        PayWayItem alipay = new PayWayItem();
        alipay.setType("alipay");
        alipay.setIsSelected(true);
        ways.add(alipay);
        if (wxapi.isWXAppInstalled()) {
            PayWayItem weixin = new PayWayItem();
            weixin.setType("weixin");
            ways.add(weixin);
        }
        // The list holds Alipay first, then WeChat when it is present, and the adapter shows them
        // in that order.
        payWayAdapter.addAll(ways);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, so no code may touch them after the view is destroyed.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.recharge_tv)
    protected void clickRecharge() {
        // A repeat tap that comes too quickly is dropped before anything is read.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        String money = moneyEt.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            AppMethods.showToast("请输入充值金额");
            return;
        }
        float value;
        try {
            // Unparseable text becomes 0 and is rejected by the check below. For example, "abc"
            // and "0" get the same toast, "-5" is also refused, and "12.5" passes.
            value = Float.parseFloat(money);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            AppMethods.showToast("充值金额不能为0");
            return;
        }

        // Alipay is preselected, and a tap only moves the selection, so one way is always chosen.
        String payType = "";
        // Takes the first selected row. If no row were selected, type would stay empty and the
        // success callback would only dismiss the dialog.
        for (int i = 0; i < payWayAdapter.getCount(); i++) {
            if (payWayAdapter.getItem(i).isSelected()) {
                payType = payWayAdapter.getItem(i).getType();
                break;
            }
        }
        // A final copy lets the anonymous listener branch on the chosen type.
        final String type = payType;
        Methods.showDialog(getActivity(), dialog);
        // The trimmed text the user typed is sent as is, not the parsed float, so "12.50" goes out
        // as "12.50".
        ApiRequestFactory.recharge(this, money, type, PaySignItem.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Methods.dismissDialog(getActivity(), dialog);
                PaySignItem item = (PaySignItem) response;
                // A null reply, or an Alipay reply with an empty sign, only dismisses the dialog.
                if (item != null) {
                    if ("alipay".equals(type)) {
                        // For Alipay the signed order string comes in "sign".
                        if (!TextUtils.isEmpty(item.getSign())) {
                            AppMethods.showToast("正在跳转到支付宝，请稍后。。。");
                            alipay(item.getSign());
                        }
                    } else if ("weixin".equals(type)) {
                        AppMethods.showToast("正在跳转到微信，请稍后。。。");
                        wxpay(item);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.dismissDialog(getActivity(), dialog);
                // Only ApiError messages reach the user; other Volley errors just close the
                // dialog.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Hands the signed order string to the Alipay SDK off the main thread, and the result reaches
     * the UI only through mHandler.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // getActivity is read on the pay thread, after the request has returned.
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(orderInfo);

                Message msg = new Message();
                // Uses the same what value that handleMessage checks, so the result is recognised.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Every field is copied as the server signed it. The outcome arrives outside this class.
     */
    private void wxpay(PaySignItem item) {
        // The request goes to the installed WeChat app through wxapi, the instance made in
        // onCreate.
        PayReq request = new PayReq();
        request.appId = item.getAppid();
        request.partnerId = item.getPartnerid();
        request.prepayId = item.getPrepayid();
        request.packageValue = item.getPackageValue();
        request.nonceStr = item.getNoncestr();
        request.timeStamp = item.getTimestamp();
        request.sign = item.getSign();
        wxapi.sendReq(request);
    }
}
