/*
 * Builds the order request map with the same keys as MerchantOrderParam: stored identity and
 * serial, a merchant account fixed to albume at construction, and the order number set by
 * setOrderId.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

public class OrderParam implements BaseParam {

    private Map params = new HashMap();
    private long userId;
    private String endpointType = null;
    private String endpointKeyId = null;
    private String token = null;
    private int orderId;
    private String merchantAccount = null;
    
    public OrderParam() {
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        merchantAccount = "albume";
    }

    @Override
    public Map getParams() {
        // The positive-id check leaves out user-id and token when Preference holds 0 or less for
        // the user id.
        if(userId > 0) {
            params.put("user-id", userId);
            params.put("token", token);
        }
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        // The order id is sent as an int, 0 when setOrderId was not called.
        params.put("order-id", orderId);
        params.put("merchant-account", merchantAccount);
        return params;
    }

    /**
     * 订单号
     * @param orderId
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

}
