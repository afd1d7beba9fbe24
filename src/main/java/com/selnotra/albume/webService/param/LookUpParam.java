/*
 * Builds the user lookup request map from a target user id string and a flag asking for entrance
 * data. Endpoint type, serial and token come from construction. Every entry is then written to the
 * Android error log with the token masked.
 */
package com.selnotra.albume.webService.param;

import android.util.Log;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LookUpParam implements BaseParam {

    private Map params = new HashMap();
    private String endpointType;
    private String endpointKeyId;
    private String token;
    /**
     * Sent as one string exactly as given to setTargetUserIds; the code neither splits nor checks
     * it.
     */
    private String targetUserIds;
    private boolean showEntrance;

    public LookUpParam() {
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        token = Preference.getString(SharedPreferencesKey.Token);
    }

    @Override
    public Map getParams() {
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        params.put("token", token);
        params.put("target-user-ids", targetUserIds);
        // The flag is sent as the text true or false, not as a Boolean. It is false unless
        // setShowEntrance(true) was called.
        params.put("show-entrance", showEntrance ? "true" : "false");
        for (String key : (Set<String>) params.keySet()) {
            // token不输出到日志
            Log.e("LookUp", key+"  "+("token".equals(key) ? "***" : params.get(key)));
        }
        
        return params;
    }

    /**
     * 目标用户ID
     * @param targetUserId
     */
    public void setTargetUserIds(String targetUserId) {
        this.targetUserIds = targetUserId;
    }

    /**
     * 参数是否返回entrance  true：返回  false：不返回
     * @param showEntrance
     */
    public void setShowEntrance(boolean showEntrance) {
        this.showEntrance = showEntrance;
    }




}
