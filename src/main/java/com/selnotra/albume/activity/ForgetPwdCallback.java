/*
 * Handles the server reply to a forgotten-password check. A failure shows a wrong-password dialog.
 * A success shows the returned id with the token masked and then opens the lock screen with
 * lockType 2.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.webService.request.LoginAndLogoutRequest;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class ForgetPwdCallback implements ResultCallback {

    final ForgetGesturePwdActivity activity;

    ForgetPwdCallback(ForgetGesturePwdActivity paramActivity) {
        activity = paramActivity;
    }
    @Override
    public void onError(Map values) {
        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        builder.setMessage(activity.getString(R.string.wrong_password));
        builder.setNegativeButton(activity.getString(R.string.ok), null);
        Dialog dialog = builder.create();
        dialog.show();
    }
    @Override
    public void onSuccess(Map values) {
        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        StringBuilder message = new StringBuilder();
        message.append(LoginAndLogoutRequest.LoginAndLogout.id.name());
        message.append(":");
        // The id is looked up by the enum constant's name, so the reply map's key must equal
        // LoginAndLogout.id.name().
        message.append(values.get(LoginAndLogoutRequest.LoginAndLogout.id.name()));
        message.append("\n");
        message.append(LoginAndLogoutRequest.LoginAndLogout.token.name());
        message.append(":");
        // The token's value is never read from the map, and only a fixed mask is displayed.
        message.append("****");
        builder.setMessage(message.toString());
        builder.setNegativeButton(activity.getString(R.string.ok), null);
        Dialog dialog = builder.create();
        dialog.show();
        // The lock screen starts right after the dialog is shown, and its result comes back to the
        // activity under request code 20.
        Intent intent = new Intent(activity, AppLockActivity.class);
        intent.putExtra("lockType", 2);
        activity.startActivityForResult(intent, 20);
    }
}
