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
        SimpleDialogBuilder builder0 = new SimpleDialogBuilder(activity);
        builder0.setMessage(activity.getString(R.string.wrong_password));
        builder0.setNegativeButton(activity.getString(R.string.ok), null);
        Dialog dialog0 = builder0.create();
        dialog0.show();
    }
    @Override
    public void onSuccess(Map values) {
        SimpleDialogBuilder builder1 = new SimpleDialogBuilder(activity);
        StringBuilder builder2 = new StringBuilder();
        builder2.append(LoginAndLogoutRequest.LoginAndLogout.id.name());
        builder2.append(":");
        builder2.append(values.get(LoginAndLogoutRequest.LoginAndLogout.id.name()));
        builder2.append("\n");
        builder2.append(LoginAndLogoutRequest.LoginAndLogout.token.name());
        builder2.append(":");
        builder2.append("****");
        builder1.setMessage(builder2.toString());
        builder1.setNegativeButton(activity.getString(R.string.ok), null);
        Dialog dialog1 = builder1.create();
        dialog1.show();
        Intent intent0 = new Intent(activity, AppLockActivity.class);
        intent0.putExtra("lockType", 2);
        activity.startActivityForResult(intent0, 20);
    }
}
