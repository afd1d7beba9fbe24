/*
 * Stand-in for Umeng's com.umeng.analytics.MobclickAgent: page-time statistics. Umeng's servers can't
 * be had here, so each screen's time is added up on the device, in the app's shared preferences.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> resumedAt = new HashMap<>();

    public static synchronized void onResume(Context context) {
        resumedAt.put(context.getClass().getName(), System.currentTimeMillis());
    }

    public static synchronized void onPause(Context context) {
        String page = context.getClass().getName();
        Long start = resumedAt.remove(page);
        if (start == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("umeng_analytics", Context.MODE_PRIVATE);
        prefs.edit().putLong(page, prefs.getLong(page, 0) + System.currentTimeMillis() - start).apply();
    }
}
