package com.selnotra.albume.webService.param;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传印刷照片的参数（0:首次上传 1:续传）
 */
public class UploadPrintPhotoParam implements BaseParam {

    private Map params = new HashMap();
    private long userId;
    private String token;
    private String endpointType;
    private String endpointKeyId;
    private int type;
    private File file;

    public UploadPrintPhotoParam(int type) {
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        token = Preference.getString(SharedPreferencesKey.Token);
        endpointType = "android";
        endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
        this.type = type;
    }

    @Override
    public Map getParams() {
        params.put("user-id", userId);
        params.put("token", token);
        params.put("endpoint-type", endpointType);
        params.put("endpoint-key-id", endpointKeyId);
        params.put("file", file);
        return params;
    }

    public int getType() {
        return type;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
