/*
 * Export callback for UploadTask's dedicated-connection branch: on result 0 it stores and persists
 * the new local path and flags the task so run can pass it on.
 */
package com.selnotra.albume.boxop.upload;

import com.selnotra.albume.boxop.ExportCallback;

class DownloadPathCallback implements ExportCallback {
    final UploadTask task;

    DownloadPathCallback(UploadTask uploadtask) {
        task = uploadtask;
    }

    @Override
    public void onExported(int result, String path) {
        if (result == 0) {
            task.metadata.setLocalPath(path);
            task.metadata.updateLoacalPath();
            task.localPathUpdated = true;
            task.localPath = path;
        }
    }
}
