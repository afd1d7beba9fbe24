/*
 * Describes the "notify-payment" call of the "pms/order" group, with the integer order id appended
 * to the path; the reply is not parsed.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class OrderNotifyPaymentRequest extends BaseRequest {

    public OrderNotifyPaymentRequest(BaseParam params,int orderId) {
        super(params);
        apiGroup = "pms/order";
        apiName = "notify-payment";
        // For order id 7 the path ends in "order/-/7".
        urlPath = String.format("%s/order/-/%d", "https://api.service.example/pms",orderId);

    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        return bundle;
    }
}
