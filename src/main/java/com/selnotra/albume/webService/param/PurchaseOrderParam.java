/*
 * Builds a purchase order map for one or more receivers of an album template. The constructor
 * walks the receiver list once, summing album cost and delivery, and fills four parallel lists of
 * one-entry maps keyed by each receiver's position. It then stores one price map holding the
 * totals and the template id. getParams places payment type, merchant account, identity and device
 * fields around these lists.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.bean.ReceiverEntity;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseOrderParam implements BaseParam {

    private Map params = new HashMap();
    private String paymentType;
    private List prices = new ArrayList();
    private List guestNames = new ArrayList();
    private List phones = new ArrayList();
    private List addresses = new ArrayList();
    private List goodsCounts = new ArrayList();
    private String endpointType = null;
    private String endpointKeyId = null;
    private String merchantAccount = null;
    private long userId;
    private String token = null;

    public PurchaseOrderParam(List receiverList, TemEntity temEntity) {

        Map temp;
        double albume = 0.0;
        double delivery = 0.0;
        // Take receivers A (price 10.0, 2 albums, delivery 5.0) and B (price 10.0, 1 album,
        // delivery 5.0). The loop gives albume 30.0 and delivery 10.0, and guest-name becomes [{0:
        // A's name}, {1: B's name}].
        for (int i = 0; i < receiverList.size(); i++) {
            albume += ((ReceiverEntity) receiverList.get(i)).getAlbumPrice()
                * ((ReceiverEntity) receiverList.get(i)).getAlbumNumber();
            delivery += ((ReceiverEntity) receiverList.get(i)).getDeliveryPrice();

            temp = new HashMap();
            // The key is the index as a string, so entries in the name, phone, address and count
            // lists line up by receiver.
            temp.put(i + "", ((ReceiverEntity) receiverList.get(i)).getName());
            guestNames.add(temp);

            temp = new HashMap();
            temp.put(i + "", ((ReceiverEntity) receiverList.get(i)).getTelphone());
            phones.add(temp);

            temp = new HashMap();
            temp.put(i + "", ((ReceiverEntity) receiverList.get(i)).getAddress());
            addresses.add(temp);

            temp = new HashMap();
            temp.put(i + "", ((ReceiverEntity) receiverList.get(i)).getAlbumNumber());
            goodsCounts.add(temp);
        }
        temp = new HashMap();
        // Unit price comes from the first receiver only. With an empty list the loop does nothing
        // and get(0) throws, so receiverList must hold at least one entry.
        temp.put("unit-price", ((ReceiverEntity) receiverList.get(0)).getAlbumPrice());

        temp.put("albume", albume);
        temp.put("delivery", delivery);
        temp.put("tpl-id", temEntity.getId());
        prices.add(temp);

        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        merchantAccount = "albume";
    }

    @Override
    public Map getParams() {
        params.put("payment-type", paymentType);
        params.put("merchant-account", merchantAccount);
        // user-id and token go in only for a positive stored user id. paymentType is sent as null
        // unless setPaymentType was called.
        if(userId >0) {
            params.put("user-id", userId);
            params.put("token", token);
        }
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        params.put("price", prices);
        params.put("guest-name", guestNames);
        params.put("phone", phones);
        params.put("address", addresses);
        params.put("goods-count", goodsCounts);

        return params;
    }

    /**
     * 支付类型
     * @param paymentType
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * 账户
     * @param merchantAccount
     */
    public void setMerchantAccount(String merchantAccount){
        this.merchantAccount = merchantAccount;
    }
}
