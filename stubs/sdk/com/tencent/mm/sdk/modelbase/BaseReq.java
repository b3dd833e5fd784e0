// Stand-in for the WeChat OpenSDK (com.tencent.mm.sdk), which no package registry serves; written
// from this app's calls.
package com.tencent.mm.sdk.modelbase;

/**
 * A request the app sends to WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
