package com.selnotra.albume.webService.param;

import com.selnotra.albume.webService.base.BaseParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送确认通知（验证码/激活邮件）的参数
 */
public class NotifyConfirmParam implements BaseParam {

    private Map params = new HashMap();
    private BaseParam.AccountType entranceType;
    private String entranceKeyId;

    @Override
    public Map getParams() {
        params.put("entrance-type", entranceType.name());
        params.put("entrance-key-id", entranceKeyId);
        return params;
    }

    public void setEntranceType(BaseParam.AccountType entranceType) {
        this.entranceType = entranceType;
    }

    public void setEntranceKeyId(String entranceKeyId) {
        this.entranceKeyId = entranceKeyId;
    }
}
