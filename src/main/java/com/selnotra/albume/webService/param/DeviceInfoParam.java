/*
 * Builds the device lookup request map. The constructor snapshots user id, token, serial and
 * stored device id from Preference. getParams adds either the device serial or the device id,
 * depending on the type chosen at construction.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoParam implements BaseParam {

    private Map params;
    private String token;
    private String endpointType;
    private String endpointKeyId;
    private long userId;
    private long deviceId;
    private String deviceSn;
    private int type;

    /**
     * @param type 传入参数类别：<p>0：通过SN码方式
     *                           <p>1：通过设备ID方式
     */
    public DeviceInfoParam(int type) {
        this.type = type;
        params = new HashMap();
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        // device-id always comes from Preference, as no setter replaces it.
        deviceId = Preference.getLong(SharedPreferencesKey.DeviceId);
    }

    @Override
    public Map getParams() {
        params.put("user-id", userId);
        params.put("token", token);
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);

        // Any type other than 0 or 1 adds neither key, leaving only the four common entries. For
        // type 0, setDeviceSn must be called first or device-sn is null.
        switch (type) {
            //通过SN码方式
            case 0:
                params.put("device-sn", deviceSn);
                break;
                //通过设备ID方式
            case 1:
                params.put("device-id", deviceId);
                break;
        }
        return params;
    }

    /**
     * 设备SN码
     * @param deviceSn
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }


    public int getType() {
        return type;
    }


}
