/*
 * Builds the request map for a device role change for a target user. User identity, token, serial
 * and device id come from Preference at construction, and setDeviceId can replace the stored
 * device id. getParams adds role and alias unless the type is 2 and always adds target-user-id. It
 * then logs every entry at debug level with the token masked.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeviceRoleParam implements BaseParam {
    private Map params;
    private int type;
    private String token;
    private String endpointType;
    private String endpointKeyId;
    private long userId;
    private long deviceId;
    // type不为2时提交
    private String role;
    // type不为2时提交
    private String alias;
    /**
     * Stays 0 unless setTargetUserId is called, and is sent either way.
     */
    private long targetUserId;

    public DeviceRoleParam(int type) {
        this.type = type;
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        deviceId = Preference.getLong(SharedPreferencesKey.DeviceId);
        params = new HashMap();
    }

    @Override
    public Map getParams() {
        params.put("token", token);
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        params.put("user-id", userId);
        params.put("device-id", deviceId);
        // With type 2, only the identity, device and target keys are sent. Any other type also
        // sends role and alias, which are null if their setters were not called.
        if (type != 2) {
            params.put("role", role);
            params.put("alias", alias);
        } 
        params.put("target-user-id", targetUserId);
        
        // The token value is replaced by *** so it never reaches the log.
        for(String key : (Set<String>) params.keySet()) {
            // token不输出到日志
            Logger.debug("--[paramsMap", key+"   "+("token".equals(key) ? "***" : params.get(key)));
        }
        return params;
    }

    /**
     * 目标用户ID
     * @param targetUserId
     */
    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }


    /**
     * 角色
     * @param role
     */
    public void setRole(String role) {
        this.role = role;
    }


    public int getType() {
        return type;
    }

    /**
     * 设备ID
     * @param deviceId
     */
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 别名
     * @param alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }
    
    
}
