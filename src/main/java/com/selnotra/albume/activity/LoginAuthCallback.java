/*
 * Handles the authorization list reply during login. On success, it marks the device authorized
 * when the stored serial number equals any entry's value, then dismisses the loading dialog and
 * completes login. On error, it only dismisses the dialog.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.bean.KeyValueEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

class LoginAuthCallback implements ResultCallback {

    final LoginActivity activity;

    LoginAuthCallback(LoginActivity paramActivity) {activity = paramActivity;}

    @Override
    public void onError(Map values) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        String warningMessage0 = values.get(BaseRequest.Resultparams.errorMesg.toString()).toString();
    }
    @Override
    public void onSuccess(Map values) {
        List<KeyValueEntity> AuthorList = (List<KeyValueEntity>) values.get("list");
        // mark this device as authorized if its serial number is in the list
        for (KeyValueEntity map1 : AuthorList) {
            // A match writes the flag and a non-match writes nothing, so authorization is only
            // ever set here and never cleared.
            if (Preference.getString(Preference.SharedPreferencesKey.SN).equals(map1.getValue())) {
                Preference.putString(Preference.SharedPreferencesKey.AuthorizationState, "Authorizated");
            }
        }
        DialogHelper.dismissDialog(activity.loadingDialog);
        activity.onLoginSuccess();
    }
}
