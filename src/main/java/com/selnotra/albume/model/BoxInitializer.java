/*
 * Sets up the box client's global environment once per process and records the outcome in a shared
 * application flag.
 */
package com.selnotra.albume.model;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.util.Logger;

public class BoxInitializer {

    private static String tag = BoxInitializer.class.getSimpleName();

    private static boolean initialized = false;

    private static BoxClient boxClient = new BoxClient();

    public static void initBox(String dirPath) {

        // After one successful call, later calls do nothing. A failed attempt leaves the flag
        // false, so the next call runs initEnv again.
        if (!MyApplication.boxInitialized) {
            // initEnv signals success only by returning 0; any other value is treated as failure.
            if (BoxClient.initEnv(dirPath, "TRACE") != 0) {

                Logger.error(tag, "初始化box全局基础环境失败");

                HttpRequest.dumpDefinition();

                MyApplication.boxInitialized = false;
            } else {
                Logger.debug(tag, "初始化box全局基础环境成功");

                MyApplication.boxInitialized = true;
            }
        }
    }
}
