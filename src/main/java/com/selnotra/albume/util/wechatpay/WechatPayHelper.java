package com.selnotra.albume.util.wechatpay;

import com.selnotra.albume.util.UrlHasher;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;

/**
 * Pays an order with WeChat: registers the app under the WeChat app id the server answered for the order
 * (appid, mch_id, auth_key, out_trade_no) and hands WeChat the signed payment request.
 */
public class WechatPayHelper {
    private final IWXAPI api;

    public WechatPayHelper(IWXAPI api) {
        this.api = api;
    }

    /** Whether WeChat took the payment. */
    public boolean pay(Map order) {
        PayReq req = new PayReq();
        req.appId = String.valueOf(order.get("appid"));
        req.partnerId = String.valueOf(order.get("mch_id"));
        req.prepayId = String.valueOf(order.get("out_trade_no"));
        req.packageValue = "Sign=WXPay";
        req.nonceStr = Long.toHexString(System.nanoTime());
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.sign = UrlHasher.hash("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=" + order.get("auth_key"));
        return api.registerApp(req.appId) && api.sendReq(req);
    }
}
