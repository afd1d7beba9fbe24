/*
 * Builds the request map for a goods entry, named album by default. addMeta and addAttachUrl
 * gather the meta and attachment lists before getParams. Identity and device fields come from
 * Preference, and the app package name comes from the application context, both at construction.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsParam implements BaseParam {
    
    private Map params = new HashMap();
    private String goodsName = "album";
    private List meta, attachUrls;
    private String endpointType = null;
    private String endpointKeyId = null;
    private long userId;
    private String token = null;
    private String appKeyId;

    
    public GoodsParam() {
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        appKeyId = MyApplication.getAppContext().getPackageName();
    }
    

    @Override
    public Map getParams() {
        // With a stored user id of 0, the user-id and token keys are omitted.
        if(userId != 0) {
            params.put("user-id", userId);
            params.put("token", token);
        }
        
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        params.put("goods-name", goodsName);
        // have-attach is always the string true, even when no attachment was added.
        params.put("have-attach", "true");
        params.put("app-key-id", appKeyId);
        // meta is put even when addMeta was never called, so the key then maps to null.
        // attach-url, by contrast, is left out when no attachment was added.
        params.put("meta", meta);
        if(attachUrls != null)
            params.put("attach-url", attachUrls);
        return params;
    }

    /**
     * 
     * 商品名称
     * @param goodsName
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * 商品元信息
     * @param number
     */
    public void addMeta(Map number) {
        // Both lists are created on first add, so a fresh object holds null lists.
        if(meta == null) {
            meta = new ArrayList();
        }
        
        meta.add(number);
    }
    
    /**
     * 附件地址
     * @param keyId
     */
    public void addAttachUrl(Map keyId) {
        if(attachUrls == null) {
            attachUrls = new ArrayList();
        }
        
        attachUrls.add(keyId);
    }
}
