package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 遍历用户相册的参数（0:分享给我的 1:当前用户的 2:关联的其他相册）
 */
public class TraverseUserDeviceParam implements BaseParam {

    private Map params = new HashMap();
    private long userId;
    private String token;
    private String endpointType;
    private String endpointKeyId;
    private int type;
    private boolean showDeviceInfo;
    private boolean showUserInfo;
    private long deviceId;

    public TraverseUserDeviceParam(int type) {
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
        params.put("show-device-info", showDeviceInfo ? "true" : "false");
        params.put("show-user-info", showUserInfo ? "true" : "false");
        if (deviceId > 0)
            params.put("device-id", deviceId);
        return params;
    }

    public int getType() {
        return type;
    }

    public void setShowDeviceInfo(boolean showDeviceInfo) {
        this.showDeviceInfo = showDeviceInfo;
    }

    public void setShowUserInfo(boolean showUserInfo) {
        this.showUserInfo = showUserInfo;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
}
