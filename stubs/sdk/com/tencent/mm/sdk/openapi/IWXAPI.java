// Stand-in for the WeChat OpenSDK (com.tencent.mm.sdk), which no package registry serves; written
// from this app's calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's handle on WeChat.
 */
public interface IWXAPI {

    boolean isWXAppInstalled();

    /**
     * @return true when the request was handed to WeChat
     */
    boolean sendReq(BaseReq req);
}
