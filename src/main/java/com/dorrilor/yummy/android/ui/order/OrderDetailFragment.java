/*
 * Shows one order's details: consignee, order number and times, latest status, products, price
 * lines, and buttons for customer service and confirming receipt. show puts an OrderListItem into
 * the fragment arguments. onCreateView reads it back, fills the screen at once from a local
 * conversion of that item, then asks the server for the full detail and repaints with the
 * response. updateUi copies orderDetailItem into the views and both adapters, so it may run only
 * after injection and adapter setup. Confirming receipt asks in a dialog, then posts to the server
 * and hides the button on success.
 */
package com.dorrilor.yummy.android.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.order.model.OrderDetailItem;
import com.dorrilor.yummy.android.ui.order.model.OrderListItem;
import com.dorrilor.yummy.android.ui.view.InnerListView;
import com.dorrilor.yummy.android.ui.web.WebFragment;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.string.StringUtil;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.umeng.analytics.MobclickAgent;

public class OrderDetailFragment extends BaseFragment {
    /**
     * Action names that may arrive in action_btn_type; isThis tests a raw string against one of
     * them.
     */
    public static enum ActionTypeEnum {
        /**
         * 再次购买
         */
        BUY_AGAIN("buy_again"),
        /**
         * 确认收获
         */
        CONFIRM_RECEIVED("confirm_received");
        public final String action;

        private ActionTypeEnum(String str) {
            action = str;
        }

        public String toString() {
            return StringUtil.toStringByReflection(this, false, 10);
        }

        public boolean isThis(String str) {
            // TextUtils.equals accepts null, so a missing type returns false instead of throwing.
            return TextUtils.equals(str, action);
        }
    }

    /**
     * Bundle key shared by show, which writes the item, and getArgs, which reads it.
     */
    private static final String ORDER_LIST_ITEM = "orderListItem";
    private static final String TAG = OrderDetailFragment.class.getSimpleName();
    @InjectView(R.id.consignee_address_tv)
    TextView consigneeAddressTv;
    @InjectView(R.id.consignee_phone_tv)
    TextView consigneePhoneTv;
    @InjectView(R.id.consignee_tv)
    TextView consigneeTv;
    /**
     * Created and shown in onCreateView, then dismissed by either callback of the detail request.
     */
    private Dialog loadingDialog;
    /**
     * Starts as a conversion of orderListItem and is replaced by the server response. updateUi,
     * clickOrderType and isConfirmReceived all read it.
     */
    private OrderDetailItem orderDetailItem;
    private OrderListItem orderListItem;
    @InjectView(R.id.order_num_tv)
    TextView orderNumTv;
    @InjectView(R.id.order_time1_tv)
    TextView orderTime1Tv;
    @InjectView(R.id.order_time2_tv)
    TextView orderTime2Tv;
    private PriceListAdapter priceListAdapter;
    @InjectView(R.id.prices_ilv)
    InnerListView pricesIlv;
    private CommitOrderProductAdapter productAdapter;
    @InjectView(R.id.products_ilv)
    InnerListView productsIlv;
    @InjectView(R.id.call_service_tv)
    TextView callServiceTv;
    @InjectView(R.id.order_status_tv)
    TextView orderStatusTv;
    @InjectView(R.id.receive_info)
    TextView receiveInfoTv;
    @InjectView(R.id.confirm_receive_tv)
    TextView confirmReceiveTv;

    public OrderDetailFragment() {
    }

    /**
     * putSerializable needs OrderListItem to be Serializable; TerminalActivity then hosts this
     * fragment with those arguments.
     */
    public static void show(Context context, OrderListItem orderListItem) {
        Bundle args = new Bundle();
        args.putSerializable(ORDER_LIST_ITEM, orderListItem);
        TerminalActivity.showFragment(context, OrderDetailFragment.class, args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments or no item, getArgs has already finished the activity, and returning
        // null leaves the fragment without a view.
        if (!getArgs()) {
            return null;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        // Shown before inflating and not cancelable, so the user waits until the detail request
        // answers one way or the other.
        loadingDialog = Methods.createLoadingDialog(activity);
        loadingDialog.setCancelable(false);
        Methods.showDialog(activity, loadingDialog);

        View contentView = inflater.inflate(R.layout.fragment_order_detail, container, false);
        ButterKnife.inject(this, contentView);

        // 先转一次数据
        orderDetailItem = orderListItem.toOrderDetailItem();

        // Both adapters must exist before updateUi, which calls setList on each of them.
        productAdapter = new CommitOrderProductAdapter(activity);
        priceListAdapter = new PriceListAdapter(activity);

        productsIlv.setAdapter(productAdapter);
        pricesIlv.setAdapter(priceListAdapter);

        // 更新
        updateUi();

        // 从服务器获取
        ApiRequestFactory.getOrderDetail(this, orderListItem.getOrder_id(), OrderDetailItem.class, new ApiRequestListener<OrderDetailItem>() {
            @Override
            public void onSuccessResponse(OrderDetailItem response) {
                // Both callbacks dismiss the loading dialog, so it closes on success and on
                // failure alike.
                Methods.dismissDialog(getActivity(), loadingDialog);
                Log.v(TAG, "success:" + response);
                orderDetailItem = response;
                updateUi();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Methods.dismissDialog(getActivity(), loadingDialog);
                Log.e(TAG, "error:" + volleyError);
                // Only ApiError messages reach the user. Other VolleyError kinds are only logged,
                // and the screen keeps the locally converted data.
                if (volleyError instanceof ApiError) {
                    AppMethods.showToast(volleyError.getMessage());
                }
            }
        });

        return contentView;
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.call_service_tv)
    protected void clickCallService() {
        MobclickAgent.onEvent(getActivity(), "orderDetailsServiceButtonClick");
        // Opens the online customer-service chat page in a WebFragment titled 在线客服.
        WebFragment.show(getActivity(), "http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM", "在线客服", false);
    }

    @OnClick(R.id.order_status_rl)
    protected void clickOrderType() {
        MobclickAgent.onEvent(getActivity(), "orderDetailsOrderStatusRowClick");
        // Passes whatever orderDetailItem holds now, which is still the local conversion if the
        // server has not answered yet.
        OrderLogisticsFragment.show(getActivity(), orderDetailItem);
    }

    /**
     * 获取数据
     */
    private boolean getArgs() {
        // Each failure path finishes the activity before returning false, so onCreateView only has
        // to return null.
        Bundle args = getArguments();
        if (args == null) {
            finish();
            return false;
        }
        orderListItem = (OrderListItem) args.getSerializable(ORDER_LIST_ITEM);
        if (orderListItem == null) {
            finish();
            return false;
        }
        return true;
    }

    private void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private boolean isConfirmReceived() {
        if (orderDetailItem == null) {
            return false;
        }
        String type = orderDetailItem.getAction_btn_type();
        return ActionTypeEnum.CONFIRM_RECEIVED.isThis(type);
    }

    /**
     * 更新UI
     */
    private void updateUi() {
        // Null only if the conversion or the server gave null; the views then keep their earlier
        // content.
        if (orderDetailItem == null) {
            return;
        }
        Resources rs = getResources();
        // Name and address go through format strings, while the phone number is shown as given.
        String consignee = rs.getString(R.string.consignee_format, orderDetailItem.getReceived_name());
        String consigneePhone = orderDetailItem.getReceived_phone();
        String consigneeAddress = rs.getString(R.string.consignee_address_format, orderDetailItem.getReceived_address());

        String orderNum = orderDetailItem.getOrder_id();
        String orderTime = orderDetailItem.getOrder_time();


        int isCanConfirmReceive = orderDetailItem.getIs_can_confirm_receive();
        int isCanCallService = orderDetailItem.getIs_can_call_service();

        if (isConfirmReceived()) {
        }

        //status
        if (orderDetailItem.getLogs() != null && orderDetailItem.getLogs().size() > 0) {
            orderStatusTv.setText(orderDetailItem.getLogs().get(0).getLocation());
        }

        //info
        receiveInfoTv.setText(orderDetailItem.getCalculate_received_time());

        consigneeTv.setText(consignee);
        consigneePhoneTv.setText(consigneePhone);
        consigneeAddressTv.setText(consigneeAddress);

        orderNumTv.setText("订单号： " + orderNum);
        orderTime1Tv.setText(orderTime);
        orderTime2Tv.setText(orderTime);

        // Only the value 1 shows the service button; any other value hides it.
        callServiceTv.setVisibility(isCanCallService == 1 ? View.VISIBLE : View.GONE); // 服务器返回是否可以联系客服

        //controll button
        if (isCanConfirmReceive == 0) {
            confirmReceiveTv.setVisibility(View.GONE);
        } else {
            confirmReceiveTv.setVisibility(View.VISIBLE);
            confirmReceiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirReceive(orderDetailItem);
                }
            });
        }

        // Both lists are refilled on every update, so the server response replaces the rows from
        // the local conversion.
        productAdapter.setList(orderDetailItem.generateShoppingCartProductItemList());
        priceListAdapter.setList(orderDetailItem.getPrice_list());
    }

    //询问是否确认收货
    private void confirReceive(final OrderDetailItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("您确定要确认收货吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (item != null) {
                    // Unlike the order list, success here only hides the confirm button and does
                    // not refresh the other views.
                    ApiRequestFactory.confirmReceive(this, item.getOrder_id(), Object.class, new ApiRequestListener() {
                        @Override
                        public void onSuccessResponse(Object response) {
                            AppMethods.showToast("确认收获成功");
                            confirmReceiveTv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            AppMethods.showToast("确认收货失败"+volleyError.getMessage());
                        }

                    });
                }
                // Closes the dialog as soon as the request is sent, not after it answers.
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

}
