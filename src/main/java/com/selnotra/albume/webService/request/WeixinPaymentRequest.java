/*
 * Fetches payment configuration through the "get-config" call of the "pms/weixin-payment" group
 * and copies five string fields of the reply message into the bundle. Both the JSON field names
 * and the bundle keys come from the WeixinPayment constant names, so each value keeps its name end
 * to end. A missing field becomes an empty string.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class WeixinPaymentRequest extends BaseRequest {

    public WeixinPaymentRequest(BaseParam params) {
        super(params);
        apiGroup = "pms/weixin-payment";
        apiName = "get-config";
        urlPath = String.format("%s/weixin-payment/-/", "https://api.service.example/pms");
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        long hsub = hr.getMessage();

        String appid = JsonImpl.getStringValueFromObj(hsub, WeixinPayment.appid.name(), "");
        String mch_id = JsonImpl.getStringValueFromObj(hsub, WeixinPayment.mch_id.name(), "");
        String auth_key = JsonImpl.getStringValueFromObj(hsub, WeixinPayment.auth_key.name(), "");
        String out_trade_no = JsonImpl.getStringValueFromObj(hsub, WeixinPayment.out_trade_no.name(), "");
        String notify_url = JsonImpl.getStringValueFromObj(hsub, WeixinPayment.notify_url.name(), "");
        bundle.put(WeixinPayment.appid.name(), appid);
        bundle.put(WeixinPayment.mch_id.name(), mch_id);
        bundle.put(WeixinPayment.auth_key.name(), auth_key);
        bundle.put(WeixinPayment.out_trade_no.name(), out_trade_no);
        bundle.put(WeixinPayment.notify_url.name(), notify_url);
        return bundle;
    }

    /**
     * Constant names are the exact reply and bundle keys, so they must stay spelled as the server
     * sends them.
     */
    public enum WeixinPayment {
        appid(0),
        mch_id(1),
        auth_key(2),
        out_trade_no(3),
        notify_url(4);

        /**
         * The public field holds the same numbers as the declaration order, 0 to 4, and sits
         * beside the inherited ordinal() method.
         */
        public int ordinal;

        WeixinPayment(int ordinal) {
            this.ordinal = ordinal;
        }
    }
}
