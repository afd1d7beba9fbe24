/*
 * Receives the result of the share request sent from ShareTOUserActivity, and both outcomes first
 * dismiss the progress dialog. An error shows a failure dialog with an OK button. On success, an
 * activity opened from WeChat shows the menu dialog; otherwise it returns RESULT_OK and finishes.
 */
package com.selnotra.albume.activity;

import android.app.Activity;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

/**
 * 分享回调
 */
class ShareUserWebCallback implements ResultCallback {
    final ShareTOUserActivity activity;

    ShareUserWebCallback(ShareTOUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Map result) {
        DialogHelper.dismissDialog(activity.progressDialog);

        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        builder.setMessage(activity.getString(R.string.join_to_share_failure))
                .setPositiveButton(activity.getString(R.string.ok), null).show();
    }

    @Override
    public void onSuccess(Map result) {
        DialogHelper.dismissDialog(activity.progressDialog);

        if (activity.fromWeChat) {
            activity.showMenuDialog();
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
