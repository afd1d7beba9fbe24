package com.selnotra.albume.util.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushUtils {

    /**
     * 读取 AndroidManifest 中 application 的 meta-data 值（如百度推送的 api_key）
     */
    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            return metaData != null ? metaData.getString(metaKey) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
