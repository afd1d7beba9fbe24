/*
 * Receives the device-traversal web response and, on success, hands its map to a new thread that
 * syncs shared metadata.
 */
package com.selnotra.albume.boxop;

import com.selnotra.albume.webService.base.ResultCallback;

import java.util.Map;

class SyncCallback implements ResultCallback {
	final SyncTask task;

	SyncCallback(SyncTask task) {
		this.task = task;
	}

	@Override
	public void onError(Map result) {
		
	}

	@Override
	public void onSuccess(Map result) {
			new Thread(new SyncDataRunnable(this, result)).start();
	}
}
