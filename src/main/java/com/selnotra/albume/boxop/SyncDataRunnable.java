/*
 * Runs off the callback thread. It takes the "list" entry of the web response and passes it to the
 * owning SyncWorker's syncSharedMetadata.
 */
package com.selnotra.albume.boxop;

import java.util.List;
import java.util.Map;

/**
* @explain 如果有人共享给我，即检查同步这个表
*
*/
class SyncDataRunnable implements Runnable {
	final SyncCallback callback;
	private final Map result;

	SyncDataRunnable(SyncCallback callback,Map result) {
		this.callback = callback;
		this.result = result;
	}
	public void run() {
		//for synchronizing metadata shared to me
		List sharedFrom2Me = (List) result.get("list");
		callback.task.owner.syncSharedMetadata(sharedFrom2Me);
    
	}
}
