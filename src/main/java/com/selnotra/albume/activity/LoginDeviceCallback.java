/*
 * Handles the device registration reply during login. If the reply has a device record with a
 * positive id, it saves that id as DeviceId, stores the default Wi-Fi-only and roaming settings
 * and continues with the cellphone authorization request. Otherwise, it dismisses the loading
 * dialog and completes login directly. On error, it shows the server's error message.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class LoginDeviceCallback implements ResultCallback {

    final LoginActivity activity;

    LoginDeviceCallback(LoginActivity paramActivity) {activity = paramActivity;}

    @Override
    public void onError(Map values) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        // The error map must hold an errorMesg value, because calling toString on a missing value
        // throws.
        builder.setMessage(values.get(BaseRequest.Resultparams.errorMesg.toString()).toString());
        builder.setPositiveButton(activity.getString(R.string.ok), null);
        Dialog dialog = builder.create();
        dialog.show();
    }
    @Override
    public void onSuccess(Map values) {
        RecordEntity record = (RecordEntity) values.get("device");
        // A null record or an id of 0 or less counts as no registered device.
        if (null != record && record.getRecordId() > 0) {
            Preference.putLong(Preference.SharedPreferencesKey.DeviceId, ((RecordEntity) values.get("device")).getRecordId());
            Preference.putString(Preference.SharedPreferencesKey.Wifi_Only, "open");
            Preference.putString(Preference.SharedPreferencesKey.Roaming, "close");
            // The loading dialog stays open here and is left for the next step to dismiss.
            activity.requestCellphoneAuthorize();
            return;
        }
        DialogHelper.dismissDialog(activity.loadingDialog);
        activity.onLoginSuccess();
        return;
    }
}
