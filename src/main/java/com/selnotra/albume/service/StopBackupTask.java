package com.selnotra.albume.service;

import android.content.Intent;

import com.selnotra.albume.model.box.ToolboxImpl;

class StopBackupTask implements Runnable {

    final BackupService service;

    StopBackupTask(BackupService service) {
        this.service = service;
    }

    @Override
    public void run() {

        ToolboxImpl.registerThread();

        Intent connect_box = new Intent("albume.box.backup.action.CONNECT_BOX");
        if (!BackupService.uploadState) {
            BackupService.connectState = 0x31;
            BackupService.uploadState = false;
            BackupService.connectResult = false;
            connect_box.putExtra("connect_state", BackupService.connectState);
            connect_box.putExtra("upload_state", BackupService.uploadState);
            connect_box.putExtra("connect_result", BackupService.connectResult);
            service.sendBroadcast(connect_box);
        } else {

            service.threadPool.shutdown();
            service.taskRunner.closeAllBoxes();
            service.monitor.stop();

            BackupService.connectState = 0x34;
            BackupService.uploadState = false;
            BackupService.connectResult = false;
            connect_box.putExtra("connect_state", BackupService.connectState);
            connect_box.putExtra("upload_state", BackupService.uploadState);
            connect_box.putExtra("connect_result", BackupService.connectResult);
            service.sendBroadcast(connect_box);

            // 通知界面状态变化
            BackupService.connectState = 0x31;
            BackupService.uploadState = false;
            BackupService.connectResult = false;
            connect_box.putExtra("connect_state", BackupService.connectState);
            connect_box.putExtra("upload_state", BackupService.uploadState);
            connect_box.putExtra("connect_result", BackupService.connectResult);
            service.sendBroadcast(connect_box);
        }

    }
}
