/*
 * Handles the server reply after a sign-in through a ShareSDK platform. On success, it stores the
 * returned token and user id and the platform's user id as Email, releases the shared BoxOperation
 * instance and moves on to requesting the user's devices. On failure, it removes the platform
 * account, clears the login type and nickname preferences and shows a login-failed dialog.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.webService.request.RegisterUserRequest;
import com.selnotra.albume.widget.dialog.DialogHelper;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class LoginResultCallback implements ResultCallback {

    final LoginActivity activity;
    private final Platform platform;
    private final PlatformDb platformDb;

    LoginResultCallback(LoginActivity paramActivity, Platform paramPlatform, PlatformDb paramPlatformDb) {
        activity = paramActivity;
        platform = paramPlatform;
        platformDb = paramPlatformDb;
    }
    @Override
    public void onError(Map values) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        // Removing the platform account here means a retry starts from a new platform
        // authorization rather than the one that just failed.
        platform.removeAccount();
        Preference.putString(Preference.SharedPreferencesKey.LOGIN_TYPE, "");
        Preference.putString(Preference.SharedPreferencesKey.PLATFORM_NICKNAME, "");
        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        builder.setMessage(activity.getString(R.string.login_failed));
        builder.setPositiveButton(activity.getString(R.string.ok), null);
        Dialog dialog = builder.create();
        dialog.show();
    }
    @Override
    public void onSuccess(Map values) {
        String token = values.get(RegisterUserRequest.Register.token.name()).toString();
        // The id goes through toString and then parseLong, so a non-numeric value throws
        // NumberFormatException before anything is stored.
        long userId = Long.parseLong(values.get(RegisterUserRequest.Register.id.name()).toString());
        // The shared BoxOperation instance is released before the new token and user id are
        // written to preferences.
        com.selnotra.albume.boxop.BoxOperation.releaseInstance();
        Preference.putString(Preference.SharedPreferencesKey.Token, token);
        Preference.putLong(Preference.SharedPreferencesKey.UserId, userId);
        Preference.putString(Preference.SharedPreferencesKey.Email, platformDb.getUserId());
        // The loading dialog is not dismissed here, so it stays up while the device request runs.
        activity.requestUserDevices();
    }
}
