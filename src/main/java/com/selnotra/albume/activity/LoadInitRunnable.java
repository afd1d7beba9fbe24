/*
 * Runs startup work off the UI thread. It prepares config files, directories and caches and
 * initializes the box from the api_def file, then loads the moments, timeline and default
 * favorites through DataWorker. Partway through, it posts a runnable that shows the loading layout
 * on the UI thread. If the app lock preference is "open", it waits for BaseActivity.appLockPending
 * to clear before sending message 0 to the activity's handler, which finishes startup.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.model.BoxInitializer;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

class LoadInitRunnable implements Runnable {

    final LoadActivity activity;

    LoadInitRunnable(LoadActivity paramActivity) {activity = paramActivity;}

    public void run() {
        ToolboxImpl.registerThread();
        // The file checks and directory setup come before initBox, which reads the api_def file
        // from the app's files directory.
        this.activity.checkApiDefFile();
        this.activity.checkBoxConfigFile();
        MyApplication.createDirectories();
        MyApplication.createCacheFiles();
        BoxInitializer.initBox(this.activity.appContext.getFilesDir() + AppConfig.SEPARATOR + "api_def");
        this.activity.runOnUiThread(new LoadShowRunnable(this));
        this.activity.dataWorker = DataWorker.getInstance();
        this.activity.dataWorker.ensureTodayMoment();
        this.activity.dataWorker.syncLocal();
        this.activity.dataWorker.ensureDefaultFavorites();
        this.activity.dataWorker.getMomentManager().clearList();
        this.activity.dataWorker.getMomentManager().getList();
        this.activity.dataWorker.getTimelineManager().getList();

        ImageLoader.getInstance().clearMemoryCache();
        String strLockState = Preference.getString(Preference.SharedPreferencesKey.LOCK_APP);
        // Only the exact value "open" triggers the wait, and null or empty values skip it.
        if (strLockState != null && strLockState.length() != 0 && strLockState.equals("open")) {
            // wait until the app lock screen has been passed
            while (BaseActivity.appLockPending) {
                try {
                    // Checks once a second, and an interrupt is only printed while the loop keeps
                    // waiting.
                    Thread.sleep(1000);
                } catch (InterruptedException e0) {
                    e0.printStackTrace();
                }
            }
        }
        Logger.error(LoadActivity.TAG, "aa[" + DateUtil2.formatTime(new java.util.Date()));
        activity.handler.sendEmptyMessage(0);
    }
}
