/*
 * Describes the "notify-attach" call of the "pms/order" group for one order, whose string id is
 * appended to the path; fillResponse returns the bundle untouched.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class OrderNotifyAttachRequest extends BaseRequest {

    public OrderNotifyAttachRequest(BaseParam params,String orderId) {
        super(params);
        apiGroup = "pms/order";
        apiName = "notify-attach";
        // The order id goes in with %s, so a null id yields the text "null" at the end of the
        // path.
        urlPath = String.format("%s/order/-/%s", "https://api.service.example/pms",orderId);

    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        return bundle;
    }
}
