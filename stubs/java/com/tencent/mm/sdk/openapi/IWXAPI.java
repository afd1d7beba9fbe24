/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI: the app's link to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Registers the app with WeChat under its WeChat app id. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();
}
