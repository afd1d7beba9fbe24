/*
 * Turns backup broadcasts into BoxDetailFragment updates. A connect broadcast passes on its
 * connect state, upload flag and result. A metadata-upload broadcast refreshes the progress from
 * BackupService's upload counters.
 */
package com.selnotra.albume.box;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotra.albume.service.BackupService;

class ConnectBroadcastReceiver extends BroadcastReceiver {

	final BoxDetailFragment owner;

	ConnectBroadcastReceiver(BoxDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("albume.box.backup.action.CONNECT_BOX".equals(action)) {
			// 接收处理业务
			int connectState = intent.getIntExtra("connect_state", -1);
			boolean uploadState = intent.getBooleanExtra("upload_state", false);
			boolean connectResult = intent.getBooleanExtra(
					"connect_result", false);
			owner.updateBackupState(connectState, uploadState, connectResult);

		}
		if ("albume.box.backup.action.METADATA_UPLOAD".equals(action)) {
			int uploadNum = intent.getIntExtra("upload_state", -1);
			// Progress is refreshed for this single upload_state value; any other value, including
			// the -1 default, is ignored.
			if (19 == uploadNum) {
				owner.updateBackupProgress(BackupService.uploadCount,
						BackupService.uploadingList.size());
			}
		}
	}
}
