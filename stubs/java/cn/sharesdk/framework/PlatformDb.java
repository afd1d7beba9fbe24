/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: what a platform keeps of the account
 * signed in to it, in the app's shared preferences.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getToken() {
        return get("token");
    }

    void removeAccount() {
        prefs.edit().clear().apply();
    }
}
