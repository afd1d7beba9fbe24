/*
 * Rejection handler for a thread pool: for a refused task it registers the current thread with
 * ToolboxImpl and logs the task's text, leaving the task unrun.
 */
package com.selnotra.albume.boxop.backup;

import com.selnotra.albume.broadcastreceiver.BackupBroadcastReceiver;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.Logger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class RejectedBackupHandler implements RejectedExecutionHandler {

	private static final String TAG = BackupBroadcastReceiver.class.getSimpleName();
	
	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		ToolboxImpl.registerThread();
		Logger.log(TAG, r.toString() + "is rejected");	
	}

}
