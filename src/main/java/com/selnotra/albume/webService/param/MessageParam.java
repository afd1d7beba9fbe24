/*
 * Builds the request map for sending a text message, combining the stored user identity and device
 * serial with the text from setMessage.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

public class MessageParam implements BaseParam {

    private Map params = new HashMap();
    private long userId;
    private String endpointType;
    private String endpointKeyId;
    private String token;
    private String message;
    
    public MessageParam() {
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        token = Preference.getString(SharedPreferencesKey.Token);
    }

    @Override
    public Map getParams() {
        // A user id of 0 or below leaves user-id and token out of the map.
        if(userId > 0) {
            params.put("user-id", userId);
            params.put("token", token);
        }
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        // message is null unless setMessage was called, and the key is added either way.
        params.put("message", message);
        return params;
    }

    /**
     * 消息内容
     * @param message 消息
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
