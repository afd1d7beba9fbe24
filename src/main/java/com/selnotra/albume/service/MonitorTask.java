package com.selnotra.albume.service;

import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.Logger;

import java.util.concurrent.ThreadPoolExecutor;

class MonitorTask implements Runnable {

    private boolean running;
    private ThreadPoolExecutor pool;
    private int intervalSeconds;
    final BackupService service;

    public MonitorTask(BackupService service, ThreadPoolExecutor pool, int intervalSeconds) {
        this.service = service;
        this.running = true;
        this.pool = pool;
        this.intervalSeconds = intervalSeconds;
    }

    public void stop() {
        this.running = false;
    }

    @Override
    public void run() {

        ToolboxImpl.registerThread();

        while (running) {
            Logger.debug(BackupService.TAG, String.format("Service------[monitor] [%d/%d] Active: %d, Completed: %d, Task: %d, isShutdown: %s, isTerminated: %s",
                    this.pool.getPoolSize(),
                    this.pool.getCorePoolSize(),
                    this.pool.getActiveCount(),
                    this.pool.getCompletedTaskCount(),
                    this.pool.getTaskCount(),
                    this.pool.isShutdown(),
                    this.pool.isTerminated()));
            try {
                Thread.sleep(intervalSeconds * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (this.pool.getActiveCount() == 0 && this.pool.getCompletedTaskCount() == this.pool.getTaskCount()) {
                Logger.e(BackupService.TAG, "stop backup");
                running = false;
                service.stopBackup();
                Logger.debug(BackupService.TAG, String.format("Service------[monitor] [%d/%d] Active: %d, Completed: %d, Task: %d, isShutdown: %s, isTerminated: %s",
                        this.pool.getPoolSize(),
                        this.pool.getCorePoolSize(),
                        this.pool.getActiveCount(),
                        this.pool.getCompletedTaskCount(),
                        this.pool.getTaskCount(),
                        this.pool.isShutdown(),
                        this.pool.isTerminated()));
            }
        }
    }
}
