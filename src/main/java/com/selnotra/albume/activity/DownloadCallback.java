/*
 * Handles the reply that starts a file upload: it stores the download URL, then either completes
 * at once for a small file or moves on to chunked upload, and on errors it resends the first
 * request.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.io.File;
import java.util.Map;

class DownloadCallback implements ResultCallback {
    private final File file;
    private final String warehouseId;
    final ConfirmActivity activity;
    private final String fileId;

    DownloadCallback(ConfirmActivity activity, File file, String warehouseId, String fileId) {
        this.activity = activity;
        this.file = file;
        this.warehouseId = warehouseId;
        this.fileId = fileId;
    }

    @Override
    public void onError(Map result) {
        // retryCount is shared with UploadCallback and reset on every success; failures one and
        // two resend the request, and the third shows the failure dialog.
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
        activity.downloadUrl = result.get("download_url").toString();
        String urlPrefix = result.get("url_prefix").toString();
        // A file shorter than one chunk needs no further chunks. Otherwise the next chunk starts
        // at chunkSize: with chunkSize 1000 and a 4000-byte file, chunkStart is 1000, chunkEnd is
        // 2000 and progress is 25 + 75000/4000 = 43.
        if (file.length() < activity.chunkSize) {
            activity.completeUpload();
        } else {
            activity.chunkStart = activity.chunkSize;
            activity.chunkEnd = activity.chunkStart + activity.chunkSize;
            // The 75L keeps the product in long arithmetic, and integer division already drops the
            // fraction before floor.
            activity.progress = (int) (25 + Math.floor(activity.chunkStart * 75L / file.length()));
            activity.updateProgress();
            activity.uploadChunk(file, file.length(), warehouseId, fileId, urlPrefix);
        }
    }
}
