/*
 * Counts rendering steps: each message code below 22 adds one to progress, code 21 then builds the
 * upload file and starts the upload, and code 50 reports a cancel.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.io.File;

class UploadProgressHandler extends Handler {
    final ConfirmActivity activity;

    UploadProgressHandler(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Rendered positions arrive as message codes, so progress rises by one for each picture.
        if (msg.what < 22) {
            activity.progress++;
            activity.updateProgress();
            if (msg.what == 21) {
                // A null file stops here with the failure dialog; otherwise uploadStarted is set
                // after the request is sent.
                File uploadFileUrl = activity.createUploadFile();
                if (uploadFileUrl != null) {
                    activity.requestUpload(uploadFileUrl, activity.warehouseId, activity.fileId);
                    activity.uploadStarted = true;
                } else {
                    DialogHelper.dismissDialog(activity.progressDialog);
                    activity.hideSubmitProgress();
                    activity.createResultDialog(activity, activity.getString(R.string.submit_failed_)).show();
                }
            }
        } else if (msg.what == 50) {
            activity.onCancelled();
        }
    }
}
