/*
 * Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager. Baidu's push servers
 * can't be had here; the stand-in plays the push service on the device: startWork binds the app and
 * answers with a channel id of its own (kept for the install), broadcast to the app's
 * PushMessageReceiver as the service would.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    public static final int ERROR_OK = 0;
    public static final int ERROR_BAD_API_KEY = 30602;

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
        String channelId = prefs.getString("channel_id", null);
        if (channelId == null) {
            channelId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("channel_id", channelId).putString("user_id", UUID.randomUUID().toString()).apply();
        }
        boolean ok = !TextUtils.isEmpty(apiKey);
        if (PushSettings.debugMode) {
            Log.d("PushManager", "startWork apiKey=" + apiKey + (ok ? " channelId=" + channelId : " rejected"));
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND)
                .putExtra(PushMessageReceiver.EXTRA_ERROR, ok ? ERROR_OK : ERROR_BAD_API_KEY)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, ok ? apiKey : null)
                .putExtra(PushMessageReceiver.EXTRA_USER_ID, ok ? prefs.getString("user_id", null) : null)
                .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, ok ? channelId : null)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, Long.toString(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }
}
