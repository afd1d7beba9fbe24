/*
 * Process-wide holder of the upload thread pool, created when the class loads. The constructor
 * builds a pool of eight threads, then starts an UploadMonitor thread that checks the pool every 3
 * seconds and closes the BoxPool given to it once the work has drained. submit hands a BaseTask to
 * the pool. UploadTask removes its unique id from the shared pendingTasks list when it finishes.
 */
package com.selnotra.albume.boxop.upload;

import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadManager {
	public static final String TAG = UploadManager.class.getSimpleName();
	private static ThreadPoolExecutor executor;
	private static BlockingQueue taskQueue;
	private static List pendingTasks = new ArrayList();
	private static List finishedTasks = new ArrayList();
	private static UploadManager instance = null;
	private static final TimeUnit timeUnit = TimeUnit.SECONDS;

	public static UploadManager getInstance() {
		return instance;
	}

	static {
		instance = new UploadManager();
	}

	private UploadManager() {
		
		Logger.log(TAG,"UploadManager: " + Thread.currentThread().getName());
		// if all thread threads are busy and the queue is full, new tasks will be rejected
		RejectedExecutionHandler rejectionHandler = new UploadRejectionHandler();
		// thread factory
		ThreadFactory threadFactory = Executors.defaultThreadFactory();
		// BlockingQueue
		taskQueue = new LinkedBlockingQueue();
		// With core and maximum both 8 and a LinkedBlockingQueue given no capacity, extra tasks
		// wait in the queue rather than being rejected while the pool runs.
		executor = new ThreadPoolExecutor(
				8, 
				8, 
				1L,
				timeUnit, 
				taskQueue, 
				threadFactory,
				rejectionHandler);

		BoxPool boxPool = new BoxPool();
		
		UploadMonitor monitor = new UploadMonitor(executor,boxPool,3);
		Thread threadMonitor = new Thread(monitor);
		threadMonitor.start();
                
	}

	public void submit(BaseTask task) {
		executor.execute(task);
	}
	
	public List getPendingTasks(){
		return pendingTasks;
	}
	
	public List getFinishedTasks(){
		return finishedTasks;
	}
}
