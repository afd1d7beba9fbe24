/*
 * Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushSettings: the push service's settings.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
    static boolean debugMode;

    public static void enableDebugMode(Context context, boolean debug) {
        debugMode = debug;
    }
}
