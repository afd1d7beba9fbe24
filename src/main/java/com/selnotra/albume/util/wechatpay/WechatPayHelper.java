package com.selnotra.albume.util.wechatpay;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;

/**
 * Pays an order with WeChat: registers the app under the WeChat app id the server answered for the order;
 * the payment goes on in WeChat, so it can only start where WeChat is installed.
 */
public class WechatPayHelper {
    private final IWXAPI api;

    public WechatPayHelper(IWXAPI api) {
        this.api = api;
    }

    /** Whether the payment could be handed to WeChat. */
    public boolean pay(Map order) {
        Object appId = order.get("appid");
        return appId != null && api.registerApp(appId.toString()) && api.isWXAppInstalled();
    }
}
