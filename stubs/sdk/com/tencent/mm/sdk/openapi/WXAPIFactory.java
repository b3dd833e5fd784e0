// Stand-in for the WeChat OpenSDK (com.tencent.mm.sdk), which no package registry serves; written
// from this app's calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Makes the IWXAPI of this host, which has no WeChat: it reports WeChat as not installed and
 * sends nothing.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                // Always false, unlike the SDK, which checks the device for WeChat.
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
