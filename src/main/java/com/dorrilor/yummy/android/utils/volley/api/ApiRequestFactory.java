/*
 * Builds and queues the app's POST calls to the API server. Each public method starts from a fresh
 * table of device, client and login fields made by buildCommonParams, adds its own fields, and
 * turns path, fields, result class and listener into an ApiRequest through buildPostRequest.
 * sendRequest then gives the underlying Volley request a 2500 ms timeout with no retries and hands
 * it to RequestManager with the caller's tag. Results come back through the ApiRequestListener, as
 * a dataClass object or as text. Only uploadImage differs: it sends a MultipartRequest that hands
 * the response body straight to a Volley string listener.
 */
package com.dorrilor.yummy.android.utils.volley.api;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dorrilor.yummy.android.utils.DeviceUtils;
import com.dorrilor.yummy.android.utils.NetworkUtil;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.volley.RequestManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and each call builds its own Hashtable, so no parameter table is ever
 * shared between two requests.
 */
public class ApiRequestFactory {

    /* 公用参数，添加到每个请求之中 */
    static Hashtable<String, Object> buildCommonParams() {
        // A new table on each call lets every endpoint method add or overwrite keys without
        // touching other requests; Hashtable throws NullPointerException on a null value, which is
        // why later methods go through putIfNotNull.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Model and OS are packed into one JSON object and sent as a single string field, not as
        // separate parameters.
        JSONObject clientInfo = new JSONObject();
        try {
            clientInfo.put("device_model", Build.MODEL);
            // Joins the SDK string and the release with an underscore; for example SDK "23" and
            // release "6.0" give "23_6.0".
            clientInfo.put("device_os", Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
        } catch (JSONException e) {
            // The exception is only printed, and the request still goes out with whatever
            // clientInfo holds at that point.
            e.printStackTrace();
        }
        // The value is the JSON text, for example {"device_model":"X","device_os":"23_6.0"}.
        params.put("device_info", clientInfo.toString());
        params.put("device_id", DeviceUtils.getDeviceId());
        params.put("client_version", AppInfo.versionName);
        params.put("platform", "Android");

        // Sent as width "x" height of the portrait screen size; for example 1080 and 1920 give
        // "1080x1920".
        params.put("screen_size", AppInfo.screenWidthForPortrait + "x" + AppInfo.screenHeightForPortrait);
        params.put("network", NetworkUtil.getConnectInfo(AppInfo.getAppContext()));

        // A logged-out request carries no user_id key at all. Methods that put their own user_id
        // later overwrite this value.
        if (UserInfo.getInstance().isLogin()) {
            params.put("user_id", UserInfo.getInstance().getUserId());
        }
        // The caller owns the returned table and adds its own fields to it before building the
        // request.
        return params;
    }


    /**
     * 话题列表
     */
    public static void getTopicList(Object tag, String pageIndex, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // Put directly rather than through putIfNotNull, so a null pageIndex makes Hashtable throw
        // NullPointerException before any request is built.
        param.put("page_index", pageIndex);
        // The path is appended to the server address in buildPostRequest, and the response payload
        // is read from the "data" key.
        ApiRequest request = buildPostRequest("topic/topic/topicList", param, dataClass, apiRequestListener);
        // The tag goes on to RequestManager together with the Volley request.
        sendRequest(request, tag);
    }

    /**
     * 获取抢购列表
     */
    public static void getPanicBuying(Object tag, String pageIndex, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // As in getTopicList, pageIndex must not be null here.
        param.put("page_index", pageIndex);
        ApiRequest request = buildPostRequest("activity/Activity/panicBuying", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 获取专题详情
     */
    public static void getTopicInfo(Object tag, String topicId, String pageIndex, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // topicId and pageIndex are both put directly, so neither may be null.
        param.put("topic_id", topicId);
        param.put("page_index", pageIndex);
        ApiRequest request = buildPostRequest("topic/topic/topicInfo", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 获取产品详情
     */
    public static void getProductDetail(Object tag, String id, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // A null id throws NullPointerException here, because this method does not use
        // putIfNotNull.
        param.put("product_id", id);
        ApiRequest request = buildPostRequest("products/product/getProductDetail", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }


    /**
     * 商品喜欢与想要
     */
    public static void loveOrWishProduct(Object tag, String id, String type, String operation, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        param.put("product_id", id);
        param.put("type", type);
        param.put("operation", operation);
        // The overload without a class passes a null dataClass, so the listener receives the
        // payload's text instead of a parsed object.
        ApiRequest request = buildPostRequest("products/love/loveOrWishProduct", param, apiRequestListener);
        sendRequest(request, tag);
    }

    //添加商品到购物车
    public static void addProduct(Object tag, String productId, int count, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        param.put("product_id", productId);
        // count is boxed to Integer and stays an Integer in the table. Like productId, it is
        // always sent.
        param.put("count", count);
        ApiRequest request = buildPostRequest("Order/ShoppingCart/addProduct", param, apiRequestListener);
        sendRequest(request, tag);
    }

    //获取购物车列表
    public static void getShoppingCart(Object tag, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // Sends only the common fields; which cart is fetched depends on what they carry, such as
        // user_id when logged in.
        ApiRequest request = buildPostRequest("Order/ShoppingCart/getShoppingCart", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //登录接口
    public static void login(Object tag, String username, String password, String avosToken, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // The username argument is sent under the key "mobile".
        param.put("mobile", username);
        param.put("password", password);
        // The avosToken argument goes under push_token; all three credentials must be non-null,
        // since they are put directly.
        param.put("push_token", avosToken);
        ApiRequest request = buildPostRequest("user/account/login", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //获取短信验证码
    public static void sendVerifyCode(Object tag, String mobile, String type, String need_check, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        param.put("mobile", mobile);
        param.put("type", type);
        param.put("need_check", need_check);
        // A null data class means the listener gets the "data" value as a string, "{}" if it is
        // missing.
        ApiRequest request = buildPostRequest("user/account/sendVerifycode", param, null, apiRequestListener);
        sendRequest(request, tag);
    }

    //找回密码
    public static void retrievePassword(Object tag, String mobile, String password, String push_token, String verify_code, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        param.put("mobile", mobile);
        param.put("password", password);
        param.put("push_token", push_token);
        param.put("verify_code", verify_code);
        // A null dataClass makes the listener get the payload text, the same as in sendVerifyCode.
        ApiRequest request = buildPostRequest("user/Security/retrievePassword", param, null, apiRequestListener);
        sendRequest(request, tag);
    }

    //注册
    public static void register(Object tag, String mobile, String password, String push_token, String verify_code, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        param.put("mobile", mobile);
        param.put("password", password);
        param.put("push_token", push_token);
        param.put("verify_code", verify_code);
        // Uses the same four fields as retrievePassword, but with a caller-chosen result class.
        ApiRequest request = buildPostRequest("user/account/register", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //登出
    public static void logout(Object tag, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // The request carries user_id only if UserInfo reports a login when this call is made.
        ApiRequest request = buildPostRequest("user/account/loginOut", param, null, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 获取优惠券列表
     */
    public static void getCouponList(Object tag, Class dataClass, ApiRequestListener apiRequestListener){
        Hashtable<String, Object> param = buildCommonParams();
        // Takes no fields beyond the common ones.
        ApiRequest request = buildPostRequest("User/Voucher/getVoucherList", param, dataClass, apiRequestListener);
        sendRequest(request,tag);
    }

    /**
     * 获取账户信息
     */
    public static void getCashAccountInfo(Object tag, String user_id, Class dataClass, ApiRequestListener apiRequestListener){
        Hashtable<String, Object> param = buildCommonParams();
        // Replaces any user_id that buildCommonParams put in from UserInfo, so the argument wins;
        // it must be non-null.
        param.put("user_id", user_id);
        ApiRequest request = buildPostRequest("User/CashAccount/getCashAccountInfo", param, dataClass, apiRequestListener);
        sendRequest(request,tag);
    }

    /**
     * 获取账户流水
     */
    public static void getAccountFlowByUId(Object tag, String user_id, Class dataClass, ApiRequestListener apiRequestListener){
        Hashtable<String, Object> param = buildCommonParams();
        // As in getCashAccountInfo, the argument overwrites the common user_id.
        param.put("user_id",user_id);
        ApiRequest request = buildPostRequest("User/AccountFlow/getAccountFlowByUId", param, dataClass, apiRequestListener);
        sendRequest(request,tag);
    }


    /**
     * 获取每日收益明细
     */
    public static void getAccountEveryDayList(Object tag, String pageIndex, String createDate, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // Either argument may be null, and a null one is simply left out; for example a null
        // createDate sends only page_index.
        putIfNotNull(param, "page_index", pageIndex);
        putIfNotNull(param, "create_date", createDate);
        ApiRequest request = buildPostRequest("User/CashAccount/getAccountEveryDayList", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 获取账户明细
     */
    public static void getMyAccountDetail(Object tag, String pageIndex, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // A null pageIndex leaves page_index out rather than throwing.
        putIfNotNull(param, "page_index", pageIndex);
        ApiRequest request = buildPostRequest("User/CashAccount/getMyAccountDetail", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 获取省市区字典
     */
    public static void requestCityDict(Object tag, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        ApiRequest request = buildPostRequest("Common/City/getCityDict", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 提交意见反馈
     */
    public static void submitFeedback(Object tag, String content, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // A null content leaves the field out, and the request is still sent.
        putIfNotNull(param, "content", content);
        ApiRequest request = buildPostRequest("User/Feedback/submitFeedback", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //修改昵称
    public static void updateNickname(Object tag, String nickname, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        putIfNotNull(param, "nickname", nickname);
        ApiRequest request = buildPostRequest("user/account/updateNickname", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //修改性别, 1 男士, 0 女士
    public static void updateSex(Object tag, int sex, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // The int is sent as given; nothing here checks it against the 1 or 0 the comment above
        // lists.
        param.put("sex", sex);
        ApiRequest request = buildPostRequest("user/account/updateSex", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 上传头像: the common params and params go as text parts, the file under partName; the raw
     * JSON text of the response goes to listener.
     */
    public static void uploadImage(Object tag, Map<String, String> params, Response.ErrorListener errorListener,
                                   Response.Listener<String> listener, String partName, File file) {
        // Common fields go in first, so putAll lets a caller's entry with the same key replace
        // them; for example a "platform" entry replaces "Android". A null key or value in params
        // makes putAll throw NullPointerException.
        Hashtable<String, Object> param = buildCommonParams();
        if (params != null) {
            param.putAll(params);
        }
        // Built directly from the server address rather than through buildPostRequest, because
        // this is a MultipartRequest, not an ApiRequest.
        MultipartRequest request = new MultipartRequest(ServerAddressProxy.getServerAddress() + "user/account/uploadHeadImage",
                param, partName, file, listener, errorListener);
        // Same policy as sendRequest, which only accepts an ApiRequest: one attempt with a 2500 ms
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued with the caller's tag like every other request.
        RequestManager.addRequest(request, tag);
    }

    //上传推送token
    public static void uploadPushToken(Object tag, String token, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // A null token leaves push_token out; the request is still sent.
        putIfNotNull(param, "push_token", token);
        ApiRequest request = buildPostRequest("user/account/uploadPushToken", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 收货地址列表
     */
    public static void getAddressList(Object tag, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // Takes no fields beyond the common ones.
        ApiRequest request = buildPostRequest("User/Address/getAddressList", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 添加收货地址
     */
    public static void addAddress(Object tag, String name, String mobile, String province, String city, String district,
                                  String address, String idCard, String isDefault, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // Each of the eight address fields is added only when it is non-null.
        putAddressParams(param, name, mobile, province, city, district, address, idCard, isDefault);
        ApiRequest request = buildPostRequest("User/Address/addAddress", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 修改收货地址; a null field is left out and stays as it is on the server
     */
    public static void modify(Object tag, String addressId, String name, String mobile, String province, String city, String district,
                              String address, String idCard, String isDefault, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // A null addressId leaves address_id out, but the remaining fields are still sent.
        putIfNotNull(param, "address_id", addressId);
        putAddressParams(param, name, mobile, province, city, district, address, idCard, isDefault);
        ApiRequest request = buildPostRequest("User/Address/modifyAddress", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 删除收货地址
     */
    public static void delete(Object tag, String addressId, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // A null addressId leaves the request with only the common fields.
        putIfNotNull(param, "address_id", addressId);
        ApiRequest request = buildPostRequest("User/Address/deleteAddress", param, apiRequestListener);
        sendRequest(request, tag);
    }

    //修改购物车中商品的数量
    public static void updateProduct(Object tag, String productId, int count, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        putIfNotNull(param, "product_id", productId);
        // count is always present, while product_id may be left out.
        param.put("count", count);
        ApiRequest request = buildPostRequest("Order/ShoppingCart/updateProduct", param, apiRequestListener);
        sendRequest(request, tag);
    }

    //从购物车删除商品
    public static void deleteProduct(Object tag, String productId, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        putIfNotNull(param, "product_id", productId);
        ApiRequest request = buildPostRequest("Order/ShoppingCart/deleteProduct", param, apiRequestListener);
        sendRequest(request, tag);
    }

    //结算, 获取预订单
    public static void getPreOrder(Object tag, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // Sends only the common fields.
        ApiRequest request = buildPostRequest("Order/Order/preOrder", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //提交订单
    public static void createOrder(Object tag, String deliverId, String addressId, String payType, String voucherId,
                                   Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // All four order fields are optional here, and each null one is dropped independently.
        putIfNotNull(param, "deliver_id", deliverId);
        putIfNotNull(param, "address_id", addressId);
        putIfNotNull(param, "pay_type", payType);
        putIfNotNull(param, "voucher_id", voucherId);
        ApiRequest request = buildPostRequest("Order/Order/createOrder", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //我的订单列表
    public static void getOrderList(Object tag, String pageIndex, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        putIfNotNull(param, "page_index", pageIndex);
        ApiRequest request = buildPostRequest("Order/Order/getOrderList", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //订单详情
    public static void getOrderDetail(Object tag, String orderId, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // A null orderId is left out rather than throwing.
        putIfNotNull(param, "order_id", orderId);
        ApiRequest request = buildPostRequest("Order/Order/getOrderDetail", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //确认收货
    public static void confirmReceive(Object tag, String orderId, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        putIfNotNull(param, "order_id", orderId);
        ApiRequest request = buildPostRequest("Order/Order/confirmReceive", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //用微信授权的code换取openid和unionid
    public static void getWxAuth(Object tag, String code, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // The code is forwarded unchanged under "code"; a null one is left out.
        putIfNotNull(param, "code", code);
        ApiRequest request = buildPostRequest("user/account/getWxAuth", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 我的收藏列表
     */
    public static void getCollectionList(Object tag, String pageIndex, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // A null pageIndex is left out rather than throwing.
        putIfNotNull(param, "page_index", pageIndex);
        ApiRequest request = buildPostRequest("products/love/getCollectionList", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 获取提现银行卡信息
     */
    public static void getWithdrawCardInfo(Object tag, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // Sends only the common fields.
        ApiRequest request = buildPostRequest("User/BankCard/getWithdrawCardInfo", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 根据卡号查询银行
     */
    public static void getBankInfo(Object tag, String bankCardNumber, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // A null card number leaves only the common fields.
        putIfNotNull(param, "bank_card_number", bankCardNumber);
        ApiRequest request = buildPostRequest("User/BankCard/getBankInfo", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 绑定银行卡
     */
    public static void addBankCard(Object tag, String bankCardNumber, String name, String bankName, String bankCode,
                                   String branchName, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // Each of the five card fields is dropped independently when null.
        putIfNotNull(param, "bank_card_number", bankCardNumber);
        putIfNotNull(param, "name", name);
        putIfNotNull(param, "bank_name", bankName);
        putIfNotNull(param, "bank_code", bankCode);
        putIfNotNull(param, "branch_name", branchName);
        ApiRequest request = buildPostRequest("User/BankCard/addBankCard", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 申请提现
     */
    public static void withdrawApply(Object tag, String bankInfoId, float money, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        putIfNotNull(param, "bank_info_id", bankInfoId);
        // money is a primitive float, boxed to Float, so it is always sent.
        param.put("money", money);
        ApiRequest request = buildPostRequest("User/CashAccount/withdrawApply", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 账户充值, 返回支付签名
     */
    public static void recharge(Object tag, String money, String payType, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        // Here money is a String, unlike the float in withdrawApply, so the caller decides its
        // exact text.
        putIfNotNull(param, "money", money);
        putIfNotNull(param, "pay_type", payType);
        ApiRequest request = buildPostRequest("User/CashAccount/recharge", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /* Hashtable rejects null values: a null argument is left out of the request */
    static void putIfNotNull(Hashtable<String, Object> params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * Maps the camel-case arguments to the server keys; idCard goes to id_card and isDefault to
     * is_default. Shared by addAddress and modify, so both send the same keys.
     */
    static void putAddressParams(Hashtable<String, Object> param, String name, String mobile, String province, String city,
                                 String district, String address, String idCard, String isDefault) {
        putIfNotNull(param, "name", name);
        putIfNotNull(param, "mobile", mobile);
        putIfNotNull(param, "province", province);
        putIfNotNull(param, "city", city);
        putIfNotNull(param, "district", district);
        putIfNotNull(param, "address", address);
        putIfNotNull(param, "id_card", idCard);
        putIfNotNull(param, "is_default", isDefault);
    }


    /**
     * The policy is set before the request is queued, so the very first attempt already uses it.
     */
    static void sendRequest(ApiRequest request, Object tag) {
        // Volley's policy takes an initial timeout of 2500 ms and a retry count of 0, so there is
        // exactly one attempt and the backoff multiplier never applies.
        request.getRequest()
                .setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queues the same Volley request object that the policy was set on.
        RequestManager.addRequest(request.getRequest(), tag);
    }

    /**
     * Same as passing a null dataClass, so the listener receives text.
     */
    static ApiRequest buildPostRequest(String path, Hashtable<String, Object> params,
                                       ApiRequestListener apiRequestListener) {
        return buildPostRequest(path, params, null, apiRequestListener);
    }

    /**
     * Fixes the payload key to "data", the envelope field whose value is parsed.
     */
    static ApiRequest buildPostRequest(String path, Hashtable<String, Object> params, Class dataClass,
                                       ApiRequestListener apiRequestListener) {
        return buildPostRequest(path, params, dataClass, "data", apiRequestListener);
    }

    /**
     * Full form, which also takes a payload key. An empty key makes VolleyListenerImpl treat the
     * whole response as the payload.
     */
    static ApiRequest buildPostRequest(String path, Hashtable<String, Object> params,
                                       Class dataClass, String key, ApiRequestListener apiRequestListener) {
        // Plain string concatenation: the shown hosts end with "/", so the paths are written
        // without a leading one.
        String url = ServerAddressProxy.getServerAddress() + path;
        // Every request built by this factory uses POST.
        return new ApiRequest(url, Request.Method.POST, params, dataClass, key, apiRequestListener);
    }

    /**
     * A multipart/form-data POST: each param as a text part and the file as a binary part; the
     * response body is handed on as text.
     */
    static class MultipartRequest extends Request<String> {
        /**
         * Marks where each part starts and ends; it must not appear inside any part's content, and
         * it has to match the value in getBodyContentType.
         */
        private static final String BOUNDARY = "----YummyFormBoundary7MA4YWxkTrZu0gW";
        /**
         * Text fields, each sent as its own form part.
         */
        private final Hashtable<String, Object> params;
        private final String partName;
        /**
         * Read fully into memory when getBody runs, not when the request is created.
         */
        private final File file;
        /**
         * Gets the decoded response text; the error listener is kept by the Volley base class.
         */
        private final Response.Listener<String> listener;

        MultipartRequest(String url, Hashtable<String, Object> params, String partName, File file,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
            // The base class keeps errorListener. The success listener is stored here because
            // Volley calls deliverResponse, not a stored listener.
            super(Method.POST, url, errorListener);
            this.params = params;
            this.partName = partName;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public String getBodyContentType() {
            // The boundary in this header must be the same constant that getBody writes between
            // parts.
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // The whole body, file included, is assembled in a byte array, so memory use grows
            // with the file's size.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                // Each entry's value is written through string concatenation, so an Integer 3
                // becomes "3". Parts follow Hashtable iteration order, not insertion order.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
                // Opens the file part under partName, with the file's own name as the filename and
                // a generic binary content type.
                body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + partName
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // The file is copied in chunks of up to 8192 bytes until read returns -1.
                FileInputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // Closed only after the whole file has been read.
                in.close();
                // The leading CRLF ends the file data, and the trailing "--" marks the last
                // boundary.
                body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            } catch (IOException e) {
                // A missing file or a failed read becomes an AuthFailureError carrying the
                // IOException message; it is the only checked exception getBody's signature
                // allows.
                throw new AuthFailureError("upload body: " + e.getMessage());
            }
            // The returned bytes are the complete request body.
            return body.toByteArray();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes the whole body as UTF-8 text without parsing any JSON; the cache headers
                // come from HttpHeaderParser.
                return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this branch is not expected to run; it is here
                // because the String constructor declares the checked exception.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            // Passes the text on as it is; unlike VolleyListenerImpl, nothing here checks a "code"
            // field, so the listener must read any server error itself.
            listener.onResponse(response);
        }
    }

}
