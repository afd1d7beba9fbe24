/*
 * Completes a thumbnail request made over a client that the task opened itself. On result 0 it
 * stores the path on the metadata and persists it. In every case it then drops the id from the
 * pending list, closes the client and sends message 0 to the task's handler.
 */
package com.selnotra.albume.boxop;

import com.selnotra.albume.model.box.BoxClient;

/**
 * @explain box处理完合适大小的新图后，更新界面显示，并清除正在处理的任务
 *
 */
class MetadataExportCallback implements ThumbnailCallback {
	final MetadataThumbnailTask task;

	MetadataExportCallback(MetadataThumbnailTask task,BoxClient client) {
		this.task = task;
		this.box = client;
	}

	private final BoxClient box;

	@Override
	public void onThumbnail(int result, String path) {
		if (result == 0) {
			task.metadata.setThumbnailPath(path);
			task.metadata.updateThumnailPath();
		}

		task.pendingIds.remove(task.metadata.getUniqueId());
		BoxOperation.getInstance().closeClient(box);

		task.handler.sendEmptyMessage(0);
	}
}
