/*
 * Handles the profile screen's request to stop backup. On error it closes the progress dialog and
 * shows the server's message. On success it tells BackupService to stop and passes the dialog on
 * to the activity's background loading.
 */
package com.selnotra.albume.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.selnotra.albume.R;
import com.selnotra.albume.service.BackupService;
import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class StopBackupCallback implements ResultCallback{
    private final Dialog dialog;
    final ProfileActivity activity;
    StopBackupCallback(ProfileActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onError(Map resultMap) {
        dialog.dismiss();
        // The text shown comes from the result map's errorMesg entry.
        String message = resultMap.get(BaseRequest.Resultparams.errorMesg.toString()).toString();
        new SimpleDialogBuilder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), null)
                .create()
                .show();
    }
    @SuppressLint("HandlerLeak")
    @Override
    public void onSuccess(Map resultMap) {
        // The service receives its command as a Bundle under "data", with extra_action set to
        // "stop_backup".
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "stop_backup");
        Intent intent = new Intent(activity, BackupService.class);
        intent.putExtra("data", bundle);
        activity.startService(intent);
        // The dialog is handed to the activity rather than dismissed here, so it stays open during
        // the following load.
        activity.loadInBackground(dialog);
    }
}
