/*
 * Builds a sync-data operation map whose extra entries depend on the type given at construction.
 * Type 0 adds this endpoint's product name, and type 1 adds the target endpoint's type and key.
 * User id, token, serial and the sync-data operation are always sent.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

public class SyncDataParam implements BaseParam {

    private int type;
    private Map params = new HashMap();
    private long userId;
    private String endpointType = null;
    private String endpointKeyId = null;
    private String token = null;
    private String operation = null;
    private String targetEndpointKeyId;
    private String targetEndpointType;

    public SyncDataParam(int type) {
        this.type = type;
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        token = Preference.getString(SharedPreferencesKey.Token);
        operation = "sync-data";
    }

    @Override
    public Map getParams() {
        params.put("user-id", userId);
        params.put("token", token);
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        params.put("operation", operation);
        
        // Types other than 0 and 1 add nothing beyond the five common keys.
        switch (type) {
        
            // 提交本端名称
            case 0:
                // The product name is read from Preference when getParams runs, not at
                // construction, so a later change to it is picked up.
                params.put("endpoint-name", Preference.getString(SharedPreferencesKey.End_product_name));
                break;
                
            // 提交目标端信息
            case 1:
                // The error is logged and both keys omitted only when both target fields are null.
                // If just one is set, both keys are put and the other maps to null.
                if(targetEndpointKeyId == null && targetEndpointType == null){
                    Logger.error("CellphoneAuthorizeParam", "UI传入需要必填参数");
                } else {
                    params.put("target-endpoint-type", targetEndpointType);
                    params.put("target-endpoint-key-id", targetEndpointKeyId);
                }
                break;
        }
        return params;
    }

    /**
     * 目标端类型
     * @param targetEndpointType
     */
    public void setTargetEndpointType(String targetEndpointType) {
        this.targetEndpointType = targetEndpointType;
    }


    public int getType() {
        return type;
    }


    /**
     * 目标端标识
     * @param targetEndpointKeyId
     */
    public void setTargetEndpointKeyId(String targetEndpointKeyId) {
        this.targetEndpointKeyId = targetEndpointKeyId;
    }


}
