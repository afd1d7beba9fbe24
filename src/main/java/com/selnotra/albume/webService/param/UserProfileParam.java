package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询用户资料的参数
 */
public class UserProfileParam implements BaseParam {

    private Map params = new HashMap();
    private long userId;
    private String token;
    private String endpointType;
    private String endpointKeyId;
    private String others;

    public UserProfileParam() {
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
    }

    @Override
    public Map getParams() {
        params.put("user-id", userId);
        params.put("token", token);
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        if (others != null)
            params.put("target-user-ids", others);
        return params;
    }

    public String getOthers() {
        return others;
    }

    public long getUserId() {
        return userId;
    }
}
