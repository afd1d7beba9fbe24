/*
 * Export callback for UploadTask's pooled branch: on result 0 it records and persists the exported
 * local path on the task and metadata, and on any result it returns the borrowed box to the task's
 * BoxPool.
 */
package com.selnotra.albume.boxop.upload;

import com.selnotra.albume.boxop.ExportCallback;
import com.selnotra.albume.model.box.BoxClient;

class UploadPathCallback implements ExportCallback {
    final UploadTask task;
    private final BoxClient box;

    UploadPathCallback(UploadTask uploadtask, BoxClient boxclient) {
        task = uploadtask;
        box = boxclient;
    }

    @Override
    public void onExported(int result, String path) {
        if (result == 0) {
            task.metadata.setLocalPath(path);
            task.metadata.updateLoacalPath();
            task.localPathUpdated = true;
            task.localPath = path;
        }
        task.boxPool.releaseBox(box);
    }
}
