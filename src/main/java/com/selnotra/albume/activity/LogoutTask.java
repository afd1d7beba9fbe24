package com.selnotra.albume.activity;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.model.CacheCleaner;
import com.selnotra.albume.model.ImportResults;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.box.ToolboxImpl;

class LogoutTask implements Runnable {
    final ProfileActivity activity;
    LogoutTask(ProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        ToolboxImpl.registerThread();
        BoxOperation.releaseInstance();
        Preference.clearAll();
        CacheCleaner.clearAll(MyApplication.getAppContext(), AppConfig.USER_CACHE_DIR, AppConfig.IMAGE_CACHE_DIR);
        ImportResults.getInstance().reset();
        MyApplication.clearState();
        Preference.putString(Preference.SharedPreferencesKey.SN, MyApplication.getDeviceSerial());
        MyApplication.clearUserData();
        activity.handler.sendEmptyMessage(0);
    }
}
