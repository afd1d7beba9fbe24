/*
 * Watchdog loop run on its own thread beside the upload pool. After a 2 second pause it logs the
 * pool counters, sleeps checkIntervalSeconds and repeats. Once it has seen at least one active
 * worker and later finds none active, it closes the pool's released box connections and exits.
 * Each pass that continues also logs the stored upload status, success and failure counts.
 */
package com.selnotra.albume.boxop.upload;

import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.Logger;

import java.util.concurrent.ThreadPoolExecutor;

public class UploadMonitor implements Runnable {
	private static final String TAG = UploadMonitor.class.getSimpleName();
	private ThreadPoolExecutor executor;
	private int checkIntervalSeconds;
	private boolean running = true;
	private BoxPool boxPool;
	
	public UploadMonitor(ThreadPoolExecutor executor,BoxPool boxPool, int checkIntervalSeconds) {
		this.executor = executor;
		this.boxPool = boxPool;
		this.checkIntervalSeconds = checkIntervalSeconds;
	}

	@Override
	public void run() {
		ToolboxImpl.registerThread();
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		boolean checked = false;
		while (running) {
			Logger.log(TAG,String.format("[monitor] [%d/%d] Active: %d, Completed: %d, Task: %d, isShutdown: %s, isTerminated: %s",
					this.executor.getPoolSize(),
					this.executor.getCorePoolSize(),
					this.executor.getActiveCount(),
					this.executor.getCompletedTaskCount(),
					this.executor.getTaskCount(),
					this.executor.isShutdown(),
					this.executor.isTerminated()));
			try {
				Thread.sleep(checkIntervalSeconds * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// checked latches on the first pass that sees an active worker, so the loop cannot end
			// before any task has started; a task that starts and ends within one sleep is never
			// seen as active.
			if ( checked == false && this.executor.getActiveCount() > 0 ){
				checked = true;
			} 
			
			if (checked && this.executor.getActiveCount() == 0){
				// all threads are finished
				boxPool.closeAllBoxes();
				break;
			}
			
			Logger.log(TAG,String.format("[monitor] [%d - %d - %d]", 
					Preference.getLong(SharedPreferencesKey.UPLOAD_STATUS),
					Preference.getLong(SharedPreferencesKey.UPLOAD_SUCCESS_NUM),
					Preference.getLong(SharedPreferencesKey.UPLOAD_FAILED_NUM)));
			
		}

	}

}
