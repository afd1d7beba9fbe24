package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户操作参数（0:注册 3:验证密码）；解绑盒子前输入的密码由 setBoxName / setBoxId 带入
 */
public class UnbindBoxParams implements BaseParam {

    private Map params = new HashMap();
    private long userId;
    private String token;
    private String endpointType;
    private String endpointKeyId;
    private int action;
    private String boxName;
    private String boxId;

    public UnbindBoxParams(int action) {
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        this.action = action;
    }

    @Override
    public Map getParams() {
        params.put("user-id", userId);
        params.put("token", token);
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        if (boxName != null)
            params.put("password", boxName);
        if (boxId != null)
            params.put("password", boxId);
        return params;
    }

    public int getAction() {
        return action;
    }

    public long getUserId() {
        return userId;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }
}
