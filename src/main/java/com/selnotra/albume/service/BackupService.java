package com.selnotra.albume.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.selnotra.albume.boxop.backup.RejectedBackupHandler;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackupService extends Service {

    final static String TAG = BackupService.class.getName();

    static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    public static int uploadCount, successCount, failCount;

    public static int connectState = 0x31;
    public static boolean uploadState = false;
    public static boolean connectResult = false;
    public static List uploadingList = new ArrayList();

    ThreadPoolExecutor threadPool;
    MonitorTask monitor;

    RejectedBackupHandler uploadHandler;
    BlockingQueue taskQueue;
    BoxPool taskRunner;
    ThreadFactory threadFactory = Executors.defaultThreadFactory();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.debug(TAG, "onStart");
        if(intent != null) {
            long _userId = Preference.getLong(Preference.SharedPreferencesKey.UserId);
            if(_userId == 0) {
                Logger.debug(TAG, "未登录");
                return ;
            }
            String _authorizationState = Preference.getString(Preference.SharedPreferencesKey.AuthorizationState);
            if(_authorizationState == null || _authorizationState.length() == 0) {
                Logger.debug(TAG, "未授权");
                return ;
            }
            Bundle b = intent.getBundleExtra("data");
            if (b != null) {
                String action = b.getString("extra_action");
                if (action != null) {
                    switch (action) {
                        case "stop_backup":
                            Logger.debug(TAG, "stop backup");
                            stopBackup();
                            break;
                        case "start_backup":
                            Logger.debug(TAG, "start backup");
                            startBackup();
                            break;
                        case "update_backup":
                            Logger.debug(TAG, "update backup");
                            break;
                    }
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    public void startBackup() {
        Logger.debug(TAG, "--[startBackup");
        new Thread(new StartBackupTask(this)).start();
    }

    public void stopBackup() {
        Logger.debug(TAG, "--[stopBackup");

        ToolboxImpl.registerThread();

        //停止
        Thread stopThread = new Thread(new StopBackupTask(this));
        stopThread.start();
    }

}
