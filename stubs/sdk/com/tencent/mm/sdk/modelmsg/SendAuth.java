// Stand-in for the WeChat OpenSDK (com.tencent.mm.sdk), which no package registry serves; written
// from this app's calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * WeChat login authorisation.
 */
public final class SendAuth {

    private SendAuth() {
    }

    /**
     * Asks WeChat for an authorisation code.
     */
    public static class Req extends BaseReq {

        public String scope;

        public String state;
    }
}
