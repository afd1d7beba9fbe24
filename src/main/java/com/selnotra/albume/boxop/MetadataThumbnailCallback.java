/*
 * Runs the same completion steps as MetadataExportCallback, except that the client goes back to
 * the task's BoxPool instead of being closed.
 */
package com.selnotra.albume.boxop;

import com.selnotra.albume.model.box.BoxClient;

class MetadataThumbnailCallback implements ThumbnailCallback {
	final MetadataThumbnailTask task;

	MetadataThumbnailCallback(MetadataThumbnailTask task,BoxClient client) {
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

		// The id is removed before the handler message, so the list no longer holds it when the
		// message goes out.
		task.pendingIds.remove(task.metadata.getUniqueId());
		task.boxProvider.releaseBox(box);

		task.handler.sendEmptyMessage(0);
	}
}
