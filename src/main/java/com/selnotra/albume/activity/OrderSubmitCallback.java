/*
 * Ends order submission: a failure hides progress and shows the failure dialog, and a success
 * clears the album temp folder and shows the success dialog.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.R;
import com.selnotra.albume.model.CacheCleaner;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class OrderSubmitCallback implements ResultCallback {
    final ConfirmActivity activity;

    OrderSubmitCallback(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Map result) {
        DialogHelper.dismissDialog(activity.progressDialog);
        activity.hideSubmitProgress();
        activity.createResultDialog(activity, activity.getString(R.string.submit_failed_)).show();

    }

    @Override
    public void onSuccess(Map result) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Temporary album files are removed only after success, so a failed submission keeps them.
        CacheCleaner.clearAll(activity, AppConfig.albumTempDir);
        activity.hideSubmitProgress();
        // PayClickListener opens payment only when its result text equals this same submit_sucess_
        // string.
        activity.createResultDialog(activity, activity.getString(R.string.submit_sucess_)).show();
    }
}
