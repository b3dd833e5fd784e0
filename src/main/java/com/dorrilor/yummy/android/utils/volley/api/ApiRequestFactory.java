package com.dorrilor.yummy.android.utils.volley.api;

import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dorrilor.yummy.android.utils.DeviceUtils;
import com.dorrilor.yummy.android.utils.NetworkUtil;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.volley.RequestManager;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds Volley POST requests for the API. Each call starts from the common parameters, adds its
 * own fields, and sends through RequestManager under the caller's tag.
 */
public class ApiRequestFactory {

    /* 公用参数，添加到每个请求之中 */
    static Hashtable<String, Object> buildCommonParams() {
        // A new table is built on each call, so one request's fields never carry into another.
        // Hashtable rejects null keys and values, so every value put here must be non-null or put
        // throws.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        JSONObject clientInfo = new JSONObject();
        try {
            clientInfo.put("device_model", Build.MODEL);
            // Produces a value such as "19_4.4.2": the SDK level, an underscore, then the release
            // name.
            clientInfo.put("device_os", Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The device info goes as one JSON string under a single key, not as separate fields.
        params.put("device_info", clientInfo.toString());
        params.put("device_id", DeviceUtils.getDeviceId());
        params.put("client_version", AppInfo.versionName);
        params.put("platform", "Android");

        // Portrait width x height, e.g. 1080x1920, whatever the current orientation.
        params.put("screen_size", AppInfo.screenWidthForPortrait + "x" + AppInfo.screenHeightForPortrait);
        params.put("network", NetworkUtil.getConnectInfo(AppInfo.getAppContext()));

        // user_id is added only while logged in; anonymous requests carry no user field.
        if (UserInfo.getInstance().isLogin()) {
            params.put("user_id", UserInfo.getInstance().getUserId());
        }
        return params;
    }


    /**
     * 话题列表
     */
    public static void getTopicList(Object tag, String pageIndex, Class dataClass, ApiRequestListener apiRequestListener) {
        // page_index goes as the caller's string, unchanged.
        Hashtable<String, Object> param = buildCommonParams();
        param.put("page_index", pageIndex);
        ApiRequest request = buildPostRequest("topic/topic/topicList", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 获取抢购列表
     */
    public static void getPanicBuying(Object tag, String pageIndex, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        param.put("page_index", pageIndex);
        ApiRequest request = buildPostRequest("activity/Activity/panicBuying", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 获取专题详情
     */
    public static void getTopicInfo(Object tag, String topicId, String pageIndex, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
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
        // No data class is given, so the success callback gets the "data" object as a raw JSON
        // string.
        ApiRequest request = buildPostRequest("products/love/loveOrWishProduct", param, apiRequestListener);
        sendRequest(request, tag);
    }

    //添加商品到购物车
    public static void addProduct(Object tag, String productId, int count, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        param.put("product_id", productId);
        // count goes into the table as an Integer, not a string.
        param.put("count", count);
        ApiRequest request = buildPostRequest("Order/ShoppingCart/addProduct", param, apiRequestListener);
        sendRequest(request, tag);
    }

    //获取购物车列表
    public static void getShoppingCart(Object tag, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        ApiRequest request = buildPostRequest("Order/ShoppingCart/getShoppingCart", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //登录接口
    public static void login(Object tag, String username, String password, String avosToken, Class dataClass, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        param.put("mobile", username);
        param.put("password", password);
        // The push token is sent with login so the server can link this device's push channel to
        // the account.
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
        // A null data class means the listener gets the "data" object as a string, or a bare
        // Object if it is missing.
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
        ApiRequest request = buildPostRequest("user/account/register", param, dataClass, apiRequestListener);
        sendRequest(request, tag);
    }

    //登出
    public static void logout(Object tag, ApiRequestListener apiRequestListener) {
        Hashtable<String, Object> param = buildCommonParams();
        ApiRequest request = buildPostRequest("user/account/loginOut", param, null, apiRequestListener);
        sendRequest(request, tag);
    }

    /**
     * 获取优惠券列表
     */
    public static void getCouponList(Object tag, Class dataClass, ApiRequestListener apiRequestListener){
        Hashtable<String, Object> param = buildCommonParams();
        ApiRequest request = buildPostRequest("User/Voucher/getVoucherList", param, dataClass, apiRequestListener);
        sendRequest(request,tag);
    }

    /**
     * 获取账户信息
     */
    public static void getCashAccountInfo(Object tag, String user_id, Class dataClass, ApiRequestListener apiRequestListener){
        Hashtable<String, Object> param = buildCommonParams();
        // This replaces any user_id set by buildCommonParams, so the caller's value is the one
        // sent.
        param.put("user_id", user_id);
        ApiRequest request = buildPostRequest("User/CashAccount/getCashAccountInfo", param, dataClass, apiRequestListener);
        sendRequest(request,tag);
    }

    /**
     * 获取账户流水
     */
    public static void getAccountFlowByUId(Object tag, String user_id, Class dataClass, ApiRequestListener apiRequestListener){
        Hashtable<String, Object> param = buildCommonParams();
        param.put("user_id",user_id);
        ApiRequest request = buildPostRequest("User/AccountFlow/getAccountFlowByUId", param, dataClass, apiRequestListener);
        sendRequest(request,tag);
    }


    /**
     * Applies to every request: a 2500 ms timeout and zero retries, so a timed-out POST is never
     * resent automatically.
     */
    static void sendRequest(ApiRequest request, Object tag) {
        request.getRequest()
                .setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets callers cancel their pending requests together through RequestManager.
        RequestManager.addRequest(request.getRequest(), tag);
    }

    static ApiRequest buildPostRequest(String path, Hashtable<String, Object> params,
                                       ApiRequestListener apiRequestListener) {
        return buildPostRequest(path, params, null, apiRequestListener);
    }

    static ApiRequest buildPostRequest(String path, Hashtable<String, Object> params, Class dataClass,
                                       ApiRequestListener apiRequestListener) {
        // By default the payload is read from the "data" field of the response.
        return buildPostRequest(path, params, dataClass, "data", apiRequestListener);
    }

    /**
     * path is appended straight to the server address, which ends with "/", so path must not start
     * with "/".
     */
    static ApiRequest buildPostRequest(String path, Hashtable<String, Object> params,
                                       Class dataClass, String key, ApiRequestListener apiRequestListener) {
        String url = ServerAddressProxy.getServerAddress() + path;
        return new ApiRequest(url, Request.Method.POST, params, dataClass, key, apiRequestListener);
    }

}
