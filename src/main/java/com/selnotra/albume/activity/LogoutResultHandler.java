/*
 * Main-thread handler that finishes the profile screen once logout work is done. It treats every
 * message the same way, whatever its what or contents.
 */
package com.selnotra.albume.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.R;

class LogoutResultHandler extends Handler {
    final ProfileActivity activity;
    private final Dialog dialog;

    LogoutResultHandler(ProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // Returns RESULT_OK with the logout success text under the "result" extra to the caller.
        Intent intent = new Intent();
        intent.putExtra("result", activity.getString(R.string.log_out_success));
        activity.setResult(Activity.RESULT_OK, intent);
        // Dismisses the progress dialog only if it is still showing, so a dialog that is already
        // closed is not touched.
        if (dialog.isShowing()) dialog.dismiss();
        activity.finish();
        super.handleMessage(msg);
    }
}
