/*
 * Collects account type, account key, token and password for a password login. It reads nothing
 * from Preference, so every value comes from its setters.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginParam implements BaseParam {
    
    private static final String TAG = PasswordLoginParam.class.getSimpleName();
    
    private BaseParam.AccountType entranceType;
    private Map params = new HashMap();
    private String entranceKeyId;
    private String token;
    private String password;

    
    public PasswordLoginParam() {
          
    }
    

    @Override
    public Map getParams() {
        // setEntranceType must be called before getParams, since name() is called on it. The other
        // three keys are sent as null when unset.
        params.put("entrance-type", entranceType.name());
        params.put("entrance-key-id", entranceKeyId);
        params.put("token", token);
        params.put("password", password);

        return params;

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

    /**
     * Token值
     * @param token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 帐户密码
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
