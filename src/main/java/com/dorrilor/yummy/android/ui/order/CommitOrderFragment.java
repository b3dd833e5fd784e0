/*
 * Shows an order-confirmation screen built from a PreOrderItem passed in the fragment arguments,
 * then creates the order on the server and hands payment to the balance, Alipay or WeChat flow.
 * onCreate reads the arguments and registers on EventBus; onCreateView injects the views and
 * builds a loading dialog; onViewCreated creates both adapters before updateUi fills the views.
 * preOrder and coupon are shared state that EventBus callbacks change after the screen opens:
 * AddressEvent replaces or clears the address, CouponListItem records a chosen voucher, and
 * WxEvent completes a WeChat login and restarts clickPay. pay reads that state to build the
 * createOrder request, and the success callback branches on the chosen pay type.
 */
package com.dorrilor.yummy.android.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.address.AddressEvent;
import com.dorrilor.yummy.android.ui.address.AddressManagerFragment;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.coupon.MyCouponFragment;
import com.dorrilor.yummy.android.ui.coupon.model.CouponListItem;
import com.dorrilor.yummy.android.ui.order.model.CreateOrderItem;
import com.dorrilor.yummy.android.ui.order.model.PaySignItem;
import com.dorrilor.yummy.android.ui.order.model.PayWayItem;
import com.dorrilor.yummy.android.ui.order.model.PreOrderItem;
import com.dorrilor.yummy.android.ui.order.model.WxAuthItem;
import com.dorrilor.yummy.android.ui.pay.PayResult;
import com.dorrilor.yummy.android.ui.view.InnerListView;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.SettingManager;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.dorrilor.yummy.android.wxapi.WxEvent;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description:
 *         确认订单
 */
public class CommitOrderFragment extends BaseFragment {
    /**
     * Message code that links the Alipay worker thread in alipay to the case in
     * mHandler.handleMessage; both sides must use the same value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @InjectView(R.id.back_iv)
    ImageView backIv;

    @InjectView(R.id.title_bar_fl)
    FrameLayout titleBarFl;

    @InjectView(R.id.location_iv)
    ImageView locationIv;

    @InjectView(R.id.arrow_iv)
    ImageView arrowIv;

    @InjectView(R.id.consignee_tv)
    TextView consigneeTv;

    @InjectView(R.id.consignee_phone_tv)
    TextView consigneePhoneTv;

    @InjectView(R.id.consignee_address_tv)
    TextView consigneeAddressTv;

    @InjectView(R.id.consignee_rl)
    RelativeLayout consigneeRl;

    @InjectView(R.id.products_ilv)
    InnerListView productsIlv;

    @InjectView(R.id.deliver_tv)
    TextView deliverTv;

    @InjectView(R.id.deliver_title)
    TextView deliverTitleTv;

    @InjectView(R.id.deliver_rl)
    RelativeLayout deliverRl;

    @InjectView(R.id.coupon_arrow_iv)
    ImageView couponArrowIv;

    @InjectView(R.id.coupon_tv)
    TextView couponTv;

    @InjectView(R.id.coupon_rl)
    RelativeLayout couponRl;

    @InjectView(R.id.products_count_tv)
    TextView productsCountTv;

    @InjectView(R.id.products_money_tv)
    TextView productsMoneyTv;

    @InjectView(R.id.products_ll)
    LinearLayout productsLl;

    @InjectView(R.id.pay_way_ilv)
    InnerListView payWayIlv;

    @InjectView(R.id.pay_way_ll)
    LinearLayout payWayLl;

    @InjectView(R.id.content_osv)
    ScrollView contentOsv;

    @InjectView(R.id.pay_ll)
    LinearLayout payLl;

    @InjectView(R.id.total_money_hint_tv)
    TextView totalMoneyHintTv;

    @InjectView(R.id.total_money_tv)
    TextView totalMoneyTv;

    @InjectView(R.id.save_money_tv)
    TextView saveMoneyTv;

    @InjectView(R.id.operate_rl)
    RelativeLayout operateRl;

    @InjectView(R.id.outer_ll)
    LinearLayout outerLl;

    /**
     * Set from the CreateOrderItem in pay's success callback; it stays empty until an order has
     * been created.
     */
    String orderId = "";
    /**
     * Read from the arguments in getArgs. AddressEvent changes its address in place, so updateUi,
     * clickPay, clickCoupon and pay all see the latest selection.
     */
    PreOrderItem preOrder;
    /**
     * The last CouponListItem posted on EventBus, or null if none was posted. When set, its
     * voucher id overrides the server default in pay.
     */
    CouponListItem coupon;

    CommitOrderProductAdapter productAdapter;

    PayWayAdapter payWayAdapter;

    /**
     * Created in onCreate. updateUi uses it for the installed-app check, and pay and wxpay use it
     * to send the login and payment requests.
     */
    IWXAPI wxapi;

    /**
     * Loading dialog shown around createOrder and getWxAuth. Every callback dismisses it, and
     * cancelling it aborts the requests tagged with this fragment.
     */
    Dialog dialog;

    /**
     * A Handler built without a Looper binds to the thread that creates it, the fragment's
     * creating thread, so the toasts and navigation below run there and not on the Alipay worker
     * thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay in alipay; PayResult
                    // splits out the status that the branches test.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppMethods.showToast("支付成功！");
                        // On success this opens the order list. Unlike the balance path in pay,
                        // the current activity is not finished here.
                        gotoMyOrder();

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AppMethods.showToast("支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (TextUtils.equals(resultStatus, "6001")) {
                                AppMethods.showToast("支付已取消");
                            } else {
                                // Every status not handled above, including unknown codes, ends in
                                // this failure toast.
                                AppMethods.showToast("支付失败（请先下载安装支付宝客户端）");
                            }
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Puts preOrder under the key "preOrder", which getArgs reads back, and opens this fragment
     * inside TerminalActivity. preOrder must be Serializable to fit in the Bundle.
     */
    public static void show(Context context, PreOrderItem preOrder) {

        Bundle args = new Bundle();
        args.putSerializable("preOrder", preOrder);

        TerminalActivity.showFragment(context, CommitOrderFragment.class, args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

        // Registering makes the three onEventMainThread methods receive events on the main thread.
        // The matching unregister is in onDestroy, so events stop once the fragment is destroyed.
        EventBus.getDefault().register(this);

        getArgs();
    }

    /**
     * With no arguments or no "preOrder" entry, the host activity is finished. preOrder stays
     * null, and updateUi's null check leaves the views empty meanwhile.
     */
    private void getArgs() {
        Bundle args = getArguments();
        if (args != null) {
            preOrder = (PreOrderItem) args.getSerializable("preOrder");
        }

        if (preOrder == null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commit_order, container, false);
        ButterKnife.inject(this, view);

        dialog = Methods.createLoadingDialog(getActivity());

        // Both requests made by this fragment pass the fragment as their tag, so backing out of
        // the dialog cancels whichever createOrder or getWxAuth call is in flight.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RequestManager.cancelAll(CommitOrderFragment.this);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapters must exist before updateUi, which calls productAdapter.clear and
        // payWayAdapter.addAll.
        productAdapter = new CommitOrderProductAdapter(getActivity());
        productsIlv.setAdapter(productAdapter);

        payWayAdapter = new PayWayAdapter(getActivity());
        payWayIlv.setAdapter(payWayAdapter);

        updateUi();
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    /**
     * Fills every section from preOrder, and each section checks for null on its own. For example,
     * three products set "共 3 件商品", while a null or empty list sets "共 0 件商品". The money strings
     * are shown exactly as the server sent them.
     */
    private void updateUi() {
        if (preOrder != null) {
            if (preOrder.getOrder_info() != null) {
                productAdapter.clear();
                if (preOrder.getOrder_info().getProducts() != null && preOrder.getOrder_info().getProducts().size() > 0) {
                    productAdapter.addAll(preOrder.getOrder_info().getProducts());
                    productsCountTv.setText("共 " + preOrder.getOrder_info().getProducts().size() + " 件商品");
                } else {
                    productsCountTv.setText("共 0 件商品");
                }
                productsMoneyTv.setText(preOrder.getOrder_info().getProducts_money());
                totalMoneyTv.setText(preOrder.getOrder_info().getTotal_money());
                saveMoneyTv.setText("为您节省 " + preOrder.getOrder_info().getSave_money());
            }

            if (preOrder.getAddress() != null) {
                consigneeTv.setText("收货人：" + preOrder.getAddress().getName());
                consigneePhoneTv.setText(preOrder.getAddress().getMobile());
                // Province, city, district and street are joined with no separators between them.
                consigneeAddressTv.setText("收货地址：" + preOrder.getAddress().getProvince() + preOrder.getAddress().getCity() + preOrder.getAddress().getDistrict() + preOrder.getAddress().getAddress());

            }

            // Only the first preferential entry is shown. The row is GONE when there is none,
            // which keeps clickCoupon's get(0) from being reached with an empty list.
            if (preOrder.getPreferential() != null && preOrder.getPreferential().size() != 0) {
                couponRl.setVisibility(View.VISIBLE);
                couponTv.setText(preOrder.getPreferential().get(0).getValue());
            } else {
                couponRl.setVisibility(View.GONE);
            }

            if (preOrder.getDeliver() != null) {
                deliverRl.setVisibility(View.VISIBLE);
                deliverTitleTv.setText(preOrder.getDeliver().getTitle());
                deliverTv.setText(preOrder.getDeliver().getValue());
            } else {
                deliverRl.setVisibility(View.GONE);
            }

            // Maps the server's pay-type strings to list items in server order and drops unknown
            // types. weixin is kept only when the WeChat app is installed. For example,
            // ["weixin","alipay"] on a device without WeChat becomes a single alipay item, which
            // is then preselected.
            if (preOrder.getPay_type() != null && preOrder.getPay_type().size() > 0) {
                ArrayList<PayWayItem> temList = new ArrayList<>();
                for (int i = 0; i < preOrder.getPay_type().size(); i++) {
                    String type = preOrder.getPay_type().get(i);
                    if ("balance".equals(type)) {
                        PayWayItem item = new PayWayItem();
                        item.setType("balance");
                        temList.add(item);
                    } else if ("alipay".equals(type)) {
                        PayWayItem item = new PayWayItem();
                        item.setType("alipay");
                        temList.add(item);
                    } else if ("weixin".equals(type)) {
                        if (wxapi.isWXAppInstalled()) {
                            PayWayItem item = new PayWayItem();
                            item.setType("weixin");
                            temList.add(item);
                        }
                    }
                }

                if (temList.size() > 0) {
                    // Preselecting the first item gives clickPay a selected entry to find without
                    // the user touching the list.
                    temList.get(0).setIsSelected(true);
                    payWayAdapter.addAll(temList);

                    payWayLl.setVisibility(View.VISIBLE);
                } else {
                    payWayLl.setVisibility(View.GONE);
                }
            } else {
                payWayLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the address manager. The chosen address comes back through AddressEvent with operate
     * 2.
     */
    @OnClick(R.id.consignee_rl)
    protected void clickConsignee() {

        MobclickAgent.onEvent(getActivity(), "orderPayAddressRowClick");

        TerminalActivity.showFragment(getActivity(), AddressManagerFragment.class, null);
    }

    @OnClick(R.id.pay_ll)
    protected void clickPay() {

        // ClickUtils.isFastDoubleClick() returning true skips the click, which stops repeated taps from creating
        // duplicate orders.
        if (!ClickUtils.isFastDoubleClick()) {

            if (preOrder.getAddress() != null) {
                String payType = "";
                // Takes the first selected pay way. If none is selected, payType stays "" and is
                // passed to pay unchanged; none of the type branches in the success callback match
                // it.
                for (int i = 0; i < payWayAdapter.getCount(); i++) {
                    if (payWayAdapter.getItem(i).isSelected()) {
                        payType = payWayAdapter.getItem(i).getType();
                        break;
                    }
                }

                pay(payType);

            } else {
                AppMethods.showToast("请填写收货地址");
            }
        }
    }

    /**
     * Passes the rows of the first preferential entry as "voucher". The user's pick returns as a
     * CouponListItem event, which only takes effect at the next pay.
     */
    @OnClick(R.id.coupon_rl)
    protected void clickCoupon() {

        MobclickAgent.onEvent(getActivity(), "orderPayCouponRowClick");

        Bundle args = new Bundle();
        args.putSerializable("voucher", preOrder.getPreferential().get(0).getRows());
        TerminalActivity.showFragment(getActivity(), MyCouponFragment.class, args);
    }

    /**
     * Logs the click and then either starts a WeChat login or creates the order. The success
     * callback runs the payment for the chosen type: balance closes this screen and opens the
     * order list, alipay and weixin hand the server's signature to the matching SDK.
     */
    private void pay(final String payType) {
        MobclickAgent.onEvent(getActivity(), "orderPayPayButtonClick");

        // WeChat pay needs the stored openid and unionid (getWxOpenId/getWxUnionId). If either is missing, this
        // authorises first instead of paying. The WxEvent handler stores both and calls clickPay
        // again, which repeats the selection and the address check.
        if ("weixin".equals(payType) && (TextUtils.isEmpty(SettingManager.getInstance().getWxOpenId()) || TextUtils.isEmpty(SettingManager.getInstance().getWxUnionId()))) {
            // The login result comes back as a WxEvent with operate 0 carrying an auth code, which
            // onEventMainThread(WxEvent) exchanges for the ids.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxapi.sendReq(req);
        } else {

            // Shown before the request; both callbacks dismiss it.
            Methods.showDialog(getActivity(), dialog);

            // A coupon the user picked (coupon) overrides the server default from preferential.
            String voucherId = "";

            // Example: if the server default voucher is A and the user picked B, B is sent; with
            // neither, an empty id is sent.
            if (preOrder.getPreferential() != null && preOrder.getPreferential().size() != 0) {
                voucherId = preOrder.getPreferential().get(0).getVoucher_id();
            }

            if (coupon != null) {
                voucherId = coupon.getVoucher_id();
            }

            // The fragment is the request tag that the dialog's cancel listener passes to
            // RequestManager.cancelAll.
            ApiRequestFactory.createOrder(CommitOrderFragment.this, null, preOrder.getAddress().getAddress_id(), payType, voucherId, CreateOrderItem.class, new ApiRequestListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    Methods.dismissDialog(getActivity(), dialog);

                    CreateOrderItem item = (CreateOrderItem) response;
                    if (item != null) {
                        orderId = item.getOrder_id();

                        if ("balance".equals(payType)) {
                            // finish does not destroy the activity at once, so getActivity still
                            // serves as the context for opening the order list.
                            getActivity().finish();
                            gotoMyOrder();

                        } else if ("alipay".equals(payType)) {
                            // An empty pay signature ends the flow with no message; the order
                            // exists on the server, but no payment is started.
                            if (!TextUtils.isEmpty(item.getPaysign())) {
                                AppMethods.showToast("正在跳转到支付宝，请稍后。。。");
                                alipay(item.getPaysign());
                            }
                        } else if ("weixin".equals(payType)) {
                            if (item.getPaySignWx() != null) {
                                AppMethods.showToast("正在跳转到微信，请稍后。。。");
                                wxpay(item.getPaySignWx());
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Methods.dismissDialog(getActivity(), dialog);

                    // ApiError messages come from the server and are shown as they are. Any other
                    // failure is reported as a network problem.
                    if (error instanceof ApiError) {
                        AppMethods.showToast(error.getMessage());
                    } else {
                        AppMethods.showToast("下单失败，请检查网络");
                    }
                }
            });
        }
    }

    /**
     * Keeps the shown address in step with the address manager. Operate 1 (delete) clears the
     * address only when the deleted id equals the current one; operate 2 (select) replaces it;
     * other codes are ignored. A cleared address makes clickPay ask for one.
     */
    public void onEventMainThread(AddressEvent event) {
        if (event != null) {
            switch (event.getOperate()) {
                case 1://delete
                    if (event.getAddress() != null && preOrder != null && preOrder.getAddress() != null) {
                        if (preOrder.getAddress().getAddress_id().equals(event.getAddress().getAddress_id())) {
                            preOrder.setAddress(null);

                            consigneeTv.setText("收货人：");
                            consigneePhoneTv.setText("");
                            consigneeAddressTv.setText("收货地址：");
                        }
                    }

                    break;
                case 2://select
                    if (event.getAddress() != null && preOrder != null) {
                        preOrder.setAddress(event.getAddress());

                        consigneeTv.setText("收货人：" + preOrder.getAddress().getName());
                        consigneePhoneTv.setText(preOrder.getAddress().getMobile());
                        consigneeAddressTv.setText("收货地址：" + preOrder.getAddress().getProvince() + preOrder.getAddress().getCity() + preOrder.getAddress().getDistrict() + preOrder.getAddress().getAddress());

                    }

                    break;
            }
        }
    }

    /**
     * Only stores the choice. The coupon row's text is left as it is, and the value is read when
     * pay runs.
     */
    public void onEventMainThread(CouponListItem coupon) {
        this.coupon = coupon;

    }

    /**
     * Handles only operate 0. It exchanges the auth code for openid and unionid, stores them, and
     * re-enters clickPay so pay can go ahead. That call passes through the fast-double-click check
     * again.
     */
    public void onEventMainThread(WxEvent event) {
        if (event != null) {
            switch (event.getOperate()) {
                case 0://code
                    if (!TextUtils.isEmpty(event.getCode())) {
                        Methods.showDialog(getActivity(), dialog);

                        ApiRequestFactory.getWxAuth(this, event.getCode(), WxAuthItem.class, new ApiRequestListener() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                Methods.dismissDialog(getActivity(), dialog);

                                WxAuthItem item = (WxAuthItem) response;
                                if (item != null) {
                                    SettingManager.getInstance().setWxOpenId(item.getOpenid());
                                    SettingManager.getInstance().setWxUnionId(item.getUnionid());

                                    clickPay();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Methods.dismissDialog(getActivity(), dialog);

                                if (error instanceof ApiError) {
                                    AppMethods.showToast(error.getMessage());
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * PayTask.pay blocks until Alipay returns, so it runs on a new thread. The result reaches the
     * UI through mHandler under SDK_PAY_FLAG, and an empty orderInfo starts nothing.
     */
    private void alipay(final String orderInfo) {
        if (!TextUtils.isEmpty(orderInfo)) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(getActivity());
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(orderInfo);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Copies the server-signed fields one to one into a PayReq and sends it through wxapi. The
     * payment outcome is not handled in this fragment.
     */
    private void wxpay(PaySignItem item) {
        if (item != null) {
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

    /**
     * Logs the navigation and opens the order list. It is reached from the Alipay success status
     * and from the balance path.
     */
    private void gotoMyOrder() {

        MobclickAgent.onEvent(getActivity(), "orderPayResultForwardButtonClick");

        TerminalActivity.showFragment(getActivity(), MyOrderFragment.class, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
