/*
 * Wraps one private SharedPreferences file named "preference" behind static getters and setters
 * keyed by an enum of stored key names. The store lives in a static field opened from the
 * application context when the class loads. Both constructors reopen it and replace that field, so
 * an instance built from another context changes what every static method reads and writes. Each
 * setter commits synchronously and logs the key.
 */
package com.selnotra.albume.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.util.Logger;

/**
 * 选项配置
 */
public class Preference {
    private final static String TAG = Preference.class.getSimpleName();

    /**
     * Opened at class load, so MyApplication must already have its context available before this
     * class is first used.
     */
    private static SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences(
            "preference", Context.MODE_PRIVATE);

    /**
     * Reassigns the shared static store; the created object itself holds no state.
     */
    public Preference() {
        super();
        preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public Preference(Context context) {
        super();
        preferences = context.getSharedPreferences("preference",
                Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as 0.
     */
    public static long getLong(SharedPreferencesKey valueName) {
        long value = preferences.getLong(valueName.getValue(), 0);
        Logger.debug(TAG, "获取" + valueName.getValue() + ":" + value);
        return value;
    }


    /**
     * Reads by raw key name, bypassing the enum; a missing key yields "".
     */
    public static String getStringByName(String name) {
        String value = preferences.getString(name, "");
        Logger.debug(TAG, "获取" + name);
        return value;
    }


    /**
     * Removes every entry in the file, including login and box-binding values, and blocks until
     * the change is written.
     */
    public static void clearAll() {
        preferences.edit().clear().commit();
    }


    /**
     * commit writes synchronously on the calling thread. It returns a success flag, which is not
     * used here.
     */
    public static void putLong(SharedPreferencesKey valueName,
                               long value) {
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putLong(valueName.getValue(), value);
        Logger.debug(TAG, "保存：" + valueName.value + value);
        localEditor.commit();
    }


    public static void putString(SharedPreferencesKey valueName,
                                 String value) {
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putString(valueName.getValue(), value);
        Logger.debug(TAG, "保存：" + valueName.getValue());
        localEditor.commit();
    }

    public static void putBoolean(SharedPreferencesKey valueName,
                                  boolean value) {
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putBoolean(valueName.getValue(), value);
        Logger.debug(TAG, "保存：" + valueName.value + value);
        localEditor.commit();
    }

    /**
     * Raw-name counterpart of putString, for keys not listed in SharedPreferencesKey.
     */
    public static void putStringByName(String name,
                                       String value) {
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putString(name, value);
        Logger.debug(TAG, "保存：" + name);
        localEditor.commit();
    }


    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(SharedPreferencesKey valueName) {
        boolean value = preferences.getBoolean(valueName.getValue(), false);
        Logger.debug(TAG, "获取" + valueName.getValue() + ":" + value);
        return value;
    }

    /**
     * A missing key reads as "" rather than null.
     */
    public static String getString(SharedPreferencesKey valueName) {
        String value = preferences.getString(valueName.getValue(), "");
        Logger.debug(TAG, "获取" + valueName.getValue());
        return value;
    }

    /**
     * 配置key
     */
    public enum SharedPreferencesKey {
        /**
         * Each constant maps to the exact stored key string. Renaming a constant does not affect
         * saved data, but changing its string leaves values already saved under the old string
         * unreachable.
         */
        LastSyncTime("lastSyncTime"),
        End_product_name("endpoint-name"),
        VERSION_CODE("versionCode"),
        /**
         * 当前连接的盒子的sn号
         */
        SN("serialNumber"),
        /**
         * 锁屏密码
         */
        LOCK_PWD("lockPassword"),
        /**
         * 应用锁状态
         */
        LOCK_APP("lockApp"),
        /**
         * 私密相册锁状态
         */
        LOCK_PRIVATE_ALBUM("lockPrivateAlbum"),
        /**
         * 临时设置项
         */
        LOCK_TEMPORARY("temporary"),

        /**
         * 平台登录相关
         */
        UserId("userId"),
        Token("token"),
        Email("email"),
        Birthday("birthday"),
        Gender("sex"),
        NickName("nick_name"),
        /**
         * 盒子绑定相关
         */
        BoxSN("box_seriaNumber"),
        /**
         * 当前连接的盒子的id号
         */
        DeviceId("device_id"),
        /**
         * 盒子昵称
         */
        BoxName("box_Name"),
        /**
         * 授权状态
         */
        AuthorizationState("authorizationstate"),
        /**
         * wifi-only
         */
        Wifi_Only("wifi_only"),

        /**
         * 支持流量模式
         */
        Roaming("roaming"),
        /**
         * 盒子总容量
         */
        Disk_Total_Size("diskTotalSize"),
        /**
         * 盒子剩余容量
         */
        Disk_Free_Size("diskfreeSize"),
        /**
         * 盒子已使用容量(user)
         */
        Disk_User_Used_Size("diskUserUsedSize"),

        /**
         * 元数据同步标记
         */
        Metadata_Revision("metadata_revision"),

        /**
         * moment数据同步标记
         */
        Moment_Revision("moment_revision"),

        /**
         * 收藏数据同步标记
         */
        Favorite_Revision("favorite_revision"),

        /**
         * 收藏数据同步标记
         */
        Favorite_Metadata_Revisioin("favorite_metadata_revision"),
        /**
         * 共享的照片列表与收藏列表分别保存一个revision
         */
        Shared_Metadata_Revision("shared_metadata_revision"),
        Shared_Favorite_Revision("shared_favorite_revision"),

        /**
         * 喜欢相关
         */
        Liked_Metadata_Revision("liked_metadata_revision"),

        /**
         * 私密相册列表同步标记
         */
        Privated_Metadata_Revision("privated_metadata_revision"),

        UPLOAD_FAILED_NUM("upload_failed_num"),

        /**
         * 已上传资源数
         */
        UPLOAD_METADATA_NUM("upload_metadata_num"),

        /**
         * 本地上传成功资源数
         */
        UPLOAD_SUCCESS_NUM("upload_success_num"),
        /**
         * 上传状态
         */
        UPLOAD_STATUS("upload_status"),
        RECEIVER_LIST("receiver_list"),
        /**
         * 第三方登录渠道
         */
        LOGIN_TYPE("login_type"),
        /**
         * 第三方登录用户昵称
         */
        PLATFORM_NICKNAME("platform_nickname"),
        /**
         * 首页timeline第一次进入tip提示
         */
        TIMELINE_FIRST_TIP("timeline_first_tip"),

        /**
         * 收藏夹第一次进入tip提示
         */
        FAVORITE_FIRST_TIP("favorite_first_tip"),
        PRINT_FIRST_TIP("print_first_tip");

        /**
         * The stored key name. putLong and putBoolean read it directly; other callers go through
         * getValue.
         */
        final  String value;

        SharedPreferencesKey(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
