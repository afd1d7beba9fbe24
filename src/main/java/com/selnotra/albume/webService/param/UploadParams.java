package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传卡片（分享相册）的参数
 */
public class UploadParams implements BaseParam {

    private Map params = new HashMap();
    private long userId;
    private String token;
    private String endpointType;
    private String endpointKeyId;
    private String cardId;
    private File file;

    public UploadParams() {
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
    }

    @Override
    public Map getParams() {
        params.put("user-id", userId);
        params.put("token", token);
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        params.put("card-id", cardId);
        params.put("file", file);
        return params;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
