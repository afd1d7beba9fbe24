package com.selnotra.albume.activity;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.model.CacheCleaner;
import com.selnotra.albume.model.ImportResults;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.box.ToolboxImpl;

/**
 * Background logout work for the profile screen. It releases the box connection, wipes
 * preferences, downloaded files, import results and the timeline list, then tells the activity's
 * handler to finish.
 */
class LogoutTask implements Runnable {
    final ProfileActivity activity;
    LogoutTask(ProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Registration comes first, before any box call runs on this thread.
        ToolboxImpl.registerThread();
        BoxOperation.releaseInstance();
        Preference.clearAll();
        CacheCleaner.clearAll(MyApplication.getAppContext(), AppConfig.downloadDir, AppConfig.downloadThumbDir);
        ImportResults.getInstance().reset();
        com.selnotra.albume.boxop.BoxOperation.releaseInstance();
        // The device serial is written back right after Preference.clearAll(), so the SN entry
        // survives logout while the rest of the preferences are gone.
        Preference.putString(Preference.SharedPreferencesKey.SN, MyApplication.getDeviceSerial());
        com.selnotra.albume.model.DataWorker.getInstance().getTimelineManager().clearList();
        // The empty message is sent last, so the UI reacts only after all cleanup has run.
        activity.handler.sendEmptyMessage(0);
    }
}
