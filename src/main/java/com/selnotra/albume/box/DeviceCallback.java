/*
 * Handles the reply to the device lookup made after an email login. A device record with a
 * positive id is stored as the current device and default Wifi_Only and Roaming settings are
 * written. The flow then moves on to cellphone authorization with the loading dialog still open.
 * Otherwise the dialog is closed and the owner finishes. Errors close the dialog and show the
 * server message as a toast.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import android.widget.Toast;

import java.util.Map;

class DeviceCallback implements ResultCallback {


    final EmailLoginFragment owner;

    DeviceCallback(EmailLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Map data) {
        DialogHelper.dismissDialog(owner.loadingDialog);
        String message = data.get(BaseRequest.Resultparams.errorMesg.toString()).toString();
        // The fragment may already be detached when the reply arrives, so the toast is shown only
        // while an activity is attached.
        if (owner.getActivity() != null) {
            Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Map data) {

        // A bound device: remember it and continue with authorization
        if (data.get("device") != null && ((RecordEntity) data.get("device")).getRecordId() > 0L) {
            Preference.putLong(Preference.SharedPreferencesKey.DeviceId, ((RecordEntity) data.get("device")).getRecordId());
            Preference.putString(Preference.SharedPreferencesKey.Wifi_Only, "open");
            Preference.putString(Preference.SharedPreferencesKey.Roaming, "close");
            owner.authorizeCellphone();
        } else {
            // Reached when no device is returned or its id is zero or below; the login still
            // completes, only without a stored device id.
            DialogHelper.dismissDialog(owner.loadingDialog);
            owner.finishWithResult();
        }


    }

}
