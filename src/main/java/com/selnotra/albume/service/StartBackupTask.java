package com.selnotra.albume.service;

import android.content.Intent;

import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.boxop.backup.RejectedBackupHandler;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.SyncBackupDao;
import com.selnotra.albume.database.SyncDBHelper;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.Logger;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

class StartBackupTask implements Runnable {

    final BackupService service;

    StartBackupTask(BackupService object){
        this.service = object;
    }

    @Override
    public void run() {

        ToolboxImpl.registerThread();

        int sync_count = SyncDBHelper.getInstance().getRecordCount();
        int backup_count = SyncBackupDao.getInstance().countSyncEntities();
        int count = sync_count + backup_count;
        if(count <= 0) {
            Logger.debug(BackupService.TAG, "没有需要备份的任务！");
            return;
        }

        Intent connect_box = new Intent("albume.box.backup.action.CONNECT_BOX");
        if(!BackupService.uploadState) {
            BackupService.connectState = 0x32;
            BackupService.uploadState = false;
            BackupService.connectResult = false;
            connect_box.putExtra("connect_state", BackupService.connectState);
            connect_box.putExtra("upload_state", BackupService.uploadState);
            connect_box.putExtra("connect_result", BackupService.connectResult);

            {// init
                BackupService.uploadingList.clear();
                BackupService.uploadCount = 0;
                BackupService.successCount = 0;
                BackupService.failCount = 0;


                List tempList = MetadataDBHelper.getInstance().querySyncPending();
                BackupService.uploadingList.addAll(tempList);
            }
            service.sendBroadcast(connect_box);

            BoxClient client = new BoxClient();
            final int res = BoxOperation.getInstance().connect(client);
            if (res == 0) {
                //关闭其Connection
                BoxOperation.getInstance().closeClient(client);

                //loader pool
                service.taskRunner = new BoxPool();
                service.uploadHandler = new RejectedBackupHandler();
                service.taskQueue = new LinkedBlockingQueue();

                Logger.debug(BackupService.TAG, "有需要备份的任务！");
                service.threadPool = new MonitorPool(this,
                        10,
                        10,
                        1,
                        BackupService.KEEP_ALIVE_UNIT,
                        service.taskQueue,
                        service.threadFactory,
                        service.uploadHandler);

                for (int i = 0; i < 10; ++i) {
                    UploadTask runnable = new UploadTask(service, service.taskRunner);
                    service.threadPool.execute(runnable);
                }

                BackupService.connectState = 0x23;
                BackupService.uploadState = true;
                BackupService.connectResult = true;
                connect_box.putExtra("connect_state", BackupService.connectState);
                connect_box.putExtra("upload_state", BackupService.uploadState);
                connect_box.putExtra("connect_result", BackupService.connectResult);
                service.sendBroadcast(connect_box);

                service.monitor = new MonitorTask(service, service.threadPool, 1);
                new Thread(service.monitor).start();

            } else {
                Logger.e(BackupService.TAG, "--Connect failed-------------------------------------------------------");
                BackupService.connectState = 0x23;
                BackupService.uploadState = false;
                BackupService.connectResult = false;
                connect_box.putExtra("connect_state", BackupService.connectState);
                connect_box.putExtra("upload_state", BackupService.uploadState);
                connect_box.putExtra("connect_result", BackupService.connectResult);

                {// init
                    BackupService.uploadingList.clear();
                    BackupService.uploadCount = 0;
                    BackupService.successCount = 0;
                    BackupService.failCount = 0;
                }
                service.sendBroadcast(connect_box);
            }
        }


    }
}
