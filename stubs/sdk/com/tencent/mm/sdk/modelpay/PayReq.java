// Stand-in for the WeChat OpenSDK (com.tencent.mm.sdk), which no package registry serves; written
// from this app's calls.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * A WeChat payment request; every field comes from the order signed by the server.
 */
public class PayReq extends BaseReq {

    public String appId;

    public String partnerId;

    public String prepayId;

    public String packageValue;

    public String nonceStr;

    public String timeStamp;

    public String sign;
}
