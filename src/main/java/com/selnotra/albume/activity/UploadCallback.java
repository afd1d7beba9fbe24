/*
 * Handles each chunk upload reply: a success advances chunkStart and chunkEnd and sends the next
 * chunk, or completes the upload when the rest is shorter than a chunk, while an error resends the
 * first upload request.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.io.File;
import java.util.Map;

class UploadCallback implements ResultCallback {
    private final File file;
    private final String warehouseId;
    final ConfirmActivity activity;
    private final String fileId;
    private final long fileSize;
    private final String urlPrefix;

    UploadCallback(ConfirmActivity activity, File file, String warehouseId, String fileId, long fileSize, String urlPrefix) {
        this.activity = activity;
        this.file = file;
        this.warehouseId = warehouseId;
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.urlPrefix = urlPrefix;
    }

    @Override
    public void onError(Map result) {
        // retryCount is shared with DownloadCallback; the third failure since the last success
        // shows the failure dialog instead of another retry.
        activity.retryCount++;
        if (activity.retryCount < 3) {
            activity.requestUpload(file, warehouseId, fileId);
        } else {
            DialogHelper.dismissDialog(activity.progressDialog);
            activity.hideSubmitProgress();
            activity.createResultDialog(activity, activity.getString(R.string.submit_failed_)).show();
        }
    }

    @Override
    public void onSuccess(Map result) {
        activity.retryCount = 0;
        // The check uses chunkEnd. For example, with fileSize 4000 and chunkSize 1000, after the
        // chunk ending at 3000 the remainder of 1000 is not under 1000, so the chunk from 3000 to
        // 4000 is sent with progress 25 + 56 = 81; after it, a remainder of 0 ends the upload.
        if (fileSize - activity.chunkEnd < activity.chunkSize) {
            // uploadFinished marks that no chunk remains before completeUpload runs.
            activity.uploadFinished = true;
            activity.completeUpload();
        } else {
            activity.chunkStart = activity.chunkEnd;
            activity.chunkEnd = activity.chunkStart + activity.chunkSize;
            // upload covers the last 75 percent of the progress
            activity.progress = (int)(25 + Math.floor(activity.chunkStart * 75L / fileSize));
            activity.updateProgress();
            activity.uploadChunk(file, fileSize, warehouseId, fileId, urlPrefix);
        }
    }
}
