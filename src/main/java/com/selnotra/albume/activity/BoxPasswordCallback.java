/*
 * Handles the password check made before unbinding. A failed check closes the given dialog and
 * shows a wrong-password alert. Success starts the unbind for the stored device id.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class BoxPasswordCallback implements ResultCallback {

    final BoxGeneralActivity activity;
    private final Dialog dialog;

    BoxPasswordCallback(BoxGeneralActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(Map result) {

        DialogHelper.dismissDialog(dialog);

        /* password is wrong */
        activity.alertBuilder.setMessage(activity.getString(R.string.password_is_wrong_)) //
                .setNegativeButton(activity.getString(R.string.ok), null) //
                .create().show();
    }

    @Override
    public void onSuccess(Map result) {
        // The dialog is handed on rather than dismissed here, so closing it is left to the unbind
        // step.
        activity.unbindBox(Preference.getLong(SharedPreferencesKey.DeviceId), dialog);
    }

}
