/*
 * Rejection handler that only logs the refused task's text; the task is dropped without running
 * and no exception reaches the caller.
 */
package com.selnotra.albume.boxop.upload;

import com.selnotra.albume.util.Logger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class UploadRejectionHandler implements RejectedExecutionHandler {
	private static final String TAG = UploadRejectionHandler.class.getSimpleName();

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		Logger.log(TAG, r.toString() + " is rejected");	
		
	}
}
