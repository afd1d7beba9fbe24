/*
 * Fetches the payment configuration with get-config from the pms alipay-payment group and copies
 * six string fields from the response into the result map.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

/**
 *
 * 类 名: AlipayPaymentRequest <br/>
 * 包 名: com.selnotra.albume.webService.request<br/>
 * 功 能: 支付宝支付配置项<br/>
 */
public class AlipayPaymentRequest extends BaseRequest {
    public AlipayPaymentRequest(BaseParam param) {
        super(param);
        apiGroup = "pms/alipay-payment";
        apiName = "get-config";
        urlPath = String.format("%s/alipay-payment/-/", "https://api.service.example/pms");
    }


    @Override
    public Map fillResponse(HttpRequest httpApi, Map regResult) {
        // The response is reached through a long handle from getMessage. Each field is read by
        // name with "" as the default and stored under the same enum name, so a caller reads,
        // e.g., regResult.get("app_id").
        long result = httpApi.getMessage();
        String app_id = JsonImpl.getStringValueFromObj(result, AlipayPayment.app_id.name(), "");
        String pid = JsonImpl.getStringValueFromObj(result, AlipayPayment.pid.name(), "");
        String seller_id = JsonImpl.getStringValueFromObj(result, AlipayPayment.seller_id.name(), "");
        String private_key = JsonImpl.getStringValueFromObj(result, AlipayPayment.private_key.name(), "");
        String out_trade_no = JsonImpl.getStringValueFromObj(result, AlipayPayment.out_trade_no.name(), "");
        String notify_url = JsonImpl.getStringValueFromObj(result, AlipayPayment.notify_url.name(), "");
        regResult.put(AlipayPayment.app_id.name(), app_id);
        regResult.put(AlipayPayment.pid.name(), pid);
        regResult.put(AlipayPayment.seller_id.name(), seller_id);
        regResult.put(AlipayPayment.private_key.name(), private_key);
        regResult.put(AlipayPayment.out_trade_no.name(), out_trade_no);
        regResult.put(AlipayPayment.notify_url.name(), notify_url);
        return regResult;
    }


    /**
     * Field names shared by the response and the result map; ordinal repeats each constant's
     * declaration position.
     */
    public enum AlipayPayment {
        app_id(0),
        pid(1),
        seller_id(2),
        private_key(3),
        out_trade_no(4),
        notify_url(5);
        public int ordinal;

        private AlipayPayment(int ordinal) {
            this.ordinal = ordinal;
        }

    }
}
