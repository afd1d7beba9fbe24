package com.selnotra.albume.service;

import com.selnotra.albume.database.SyncBackupDao;
import com.selnotra.albume.database.SyncDBHelper;
import com.selnotra.albume.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class MonitorPool extends ThreadPoolExecutor{

    final StartBackupTask starter;

    MonitorPool(StartBackupTask starter, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler){

        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.starter = starter;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);


        int sync_count = SyncDBHelper.getInstance().getRecordCount();
        int backup_count = SyncBackupDao.getInstance().countSyncEntities();
        int count = sync_count + backup_count;
        Logger.e(BackupService.TAG, "Service------[monitor] " + count);
        // refill idle workers while sync entries remain
        int m = this.getCorePoolSize() - this.getActiveCount();
        int n = m < count ? m : count;

        for (int i = 0; i < n; ++i) {
            UploadTask runnable = new UploadTask(starter.service, starter.service.taskRunner);
            this.execute(runnable);
        }
    }
}
