/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI: the app's link to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Registers the app with WeChat under its WeChat app id. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands a request (a PayReq) to WeChat; answers whether WeChat took it. */
    boolean sendReq(BaseReq req);
}
