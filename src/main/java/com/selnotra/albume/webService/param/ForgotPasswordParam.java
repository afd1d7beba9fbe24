/*
 * Builds the reset-password request map from an account type, an account key and the device
 * language read at construction.
 */
package com.selnotra.albume.webService.param;

import com.selnotra.albume.util.LocaleUtil;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码/重置密码接口参数
 */
public class ForgotPasswordParam implements BaseParam {

    private BaseParam.AccountType entranceType;
    private Map params = new HashMap();
    private String entranceKeyId;
    private String language;
    
    public ForgotPasswordParam() {
        language = LocaleUtil.getLanguage2();
    }
    

    @Override
    public Map getParams() {
        // A missing account type or key returns the map as it stands, empty on a first call,
        // rather than null.
        if (null == entranceType ||
            null == entranceKeyId ) {
            Logger.error("ForgotPasswordParam", "忘记密码/重置密码参数输入不全！");
            return params;
        }

        // The enum constant's name is sent, so renaming an AccountType constant changes the
        // request.
        params.put("entrance-type", entranceType.name());
        params.put("entrance-key-id", entranceKeyId);

        // language is added only when LocaleUtil returned a non-empty value.
        if(language != null && language.length() !=0)
            params.put("language", language);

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

  
}
