package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 印刷接口参数（0:印刷定义 1:价格信息）
 */
public class PrintParam implements BaseParam {

    private Map params = new HashMap();
    private long userId;
    private String token;
    private String endpointType;
    private String endpointKeyId;
    private int type;

    public PrintParam(int type) {
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        this.type = type;
    }

    @Override
    public Map getParams() {
        params.put("user-id", userId);
        params.put("token", token);
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        return params;
    }

    public int getType() {
        return type;
    }
}
