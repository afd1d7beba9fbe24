/*
 * Builds the login request map in one of two modes fixed at construction. Type 0 sends account
 * type, account key, password and app package name; any other type sends the user id and token set
 * on the object. Both modes add the endpoint type and device serial. The finished map is logged at
 * debug level with password and token masked.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginParam implements BaseParam {

    private BaseParam.AccountType entranceType;
    private int type;
    private Map params;
    private long userId;
    private String endpointType = null;
    private String endpointKeyId = null;
    private String entranceKeyId = null;
    private String password;
    private String appKeyId;
    private String productName;
    private String token;

    /**
     * @param type 传入参数类别：<p> 0：帐户+密码模式
     *                        <p>其他：userID+Token模式
     */
    public LoginParam(int type) {
        this.type = type;
        params = new HashMap();
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        productName = Preference.getString(SharedPreferencesKey.End_product_name);
        appKeyId = MyApplication.getAppContext().getPackageName();
    }

    @Override
    public Map getParams() {
        
        // In type 0, setEntranceType must be called first, since entranceType.name() throws on
        // null. The other mode needs setUserId and setToken, or it sends 0 and null.
        if (type == 0) {
            params.put("entrance-type", entranceType.name());
            params.put("entrance-key-id", entranceKeyId);
            params.put("password", password);
            params.put("app-key-id", appKeyId);
        } else {
            // The key here is userId, spelled differently from the user-id key used by the other
            // param classes.
            params.put("userId", userId);
            params.put("token", token);
        }
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        
        // Both secret keys are replaced by *** before logging; any key added later that holds a
        // secret needs the same treatment.
        for(String key : (Set<String>) params.keySet()) {
            // 密码和token不输出到日志
            Logger.debug("--[paramsMap", key+"   "+("password".equals(key) || "token".equals(key) ? "***" : params.get(key)));
        }
        return params;
    }

    /**
     * 帐户ID
     * @param userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }


    /**
     * 帐户ID
     * @return
     */
    public long getUserId() {
        return userId;
    }


    /**
     * 帐户类型
     * @param entranceType
     */
    public void setEntranceType(BaseParam.AccountType entranceType) {
        this.entranceType = entranceType;
    }

    /**
     * 帐户
     * @param entranceKeyId
     */
    public void setEntranceKeyId(String entranceKeyId) {
        this.entranceKeyId = entranceKeyId;
    }

    public int getType() {
        return type;
    }

    /**
     * 密码
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 用户Token值
     * @param token
     */
    public void setToken(String token) {
        this.token = token;
        
    }




}
