/*
 * Builds the map that registers this device for push messages. Endpoint type, device serial and
 * app package name are fixed at construction together with the given push key, and the push type
 * is always baidu.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

public class PushParam implements BaseParam {

    private Map params = new HashMap();
    private String endpointType = null;
    private String endpointKeyId = null;
    private String pushType = null;
    private String pushKeyId = null;
    private String appKeyId = null;

    public PushParam(String pushKeyId) {
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        pushType = "baidu";
        appKeyId = MyApplication.getAppContext().getPackageName();
        this.pushKeyId = pushKeyId;
    }
    

    @Override
    public Map getParams() {
        // No user id or token is sent, so the map depends only on the device, the app and the push
        // key.
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        params.put("push-type", pushType);
        params.put("push-key-id", pushKeyId);
        params.put("app-key-id", appKeyId);

        return params;
    }



}
