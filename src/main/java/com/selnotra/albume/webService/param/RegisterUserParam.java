package com.selnotra.albume.webService.param;

import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册参数：邮箱/手机号+密码，或第三方平台的用户id+token
 */
public class RegisterUserParam implements BaseParam {

    private Map params = new HashMap();
    private BaseParam.AccountType accountType;
    private String entranceKeyId;
    private String password;
    private String captcha;
    private String token;
    private Map extraParams;

    @Override
    public Map getParams() {
        params.put("entrance-type", accountType.name());
        params.put("entrance-key-id", entranceKeyId);
        if (password != null)
            params.put("password", password);
        if (captcha != null)
            params.put("identifying-code", captcha);
        if (token != null)
            params.put("token", token);
        if (extraParams != null)
            params.putAll(extraParams);
        return params;
    }

    public void setAccountType(BaseParam.AccountType accountType) {
        this.accountType = accountType;
    }

    public void setAccount(String account) {
        this.entranceKeyId = account;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.entranceKeyId = phoneNumber;
    }

    public void setUserId(String userId) {
        this.entranceKeyId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtraParams(Map extraParams) {
        this.extraParams = extraParams;
    }
}
