/*
 * Base Runnable for transfer tasks: run registers the worker thread with ToolboxImpl and keeps it
 * in workerThread, so subclasses call super.run() first.
 */
package com.selnotra.albume.boxop.upload;

import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.Logger;

//This is base class for upload/download 
public class BaseTask implements Runnable {
	private static final String TAG = BaseTask.class.getSimpleName();
	public Thread workerThread;
	public void run(){
		ToolboxImpl.registerThread();
		workerThread = Thread.currentThread();
		Logger.log(TAG,"Runnable Base: "+ workerThread.getName());
	}
}
