/*
 * Handles the reply to a cellphone-authorization request started from EmailLoginFragment. On
 * success it compares the value of each returned entry with the serial number stored under the
 * Preference key SN and records an authorized state on a match. It then closes the owner's loading
 * dialog and lets the owner finish. On error it only closes the dialog.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.bean.KeyValueEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

class AuthorizationCallback implements ResultCallback {

    final EmailLoginFragment owner;

    AuthorizationCallback(EmailLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Map data) {
        DialogHelper.dismissDialog(owner.loadingDialog);
        String message = data.get(BaseRequest.Resultparams.errorMesg.toString()).toString();
    }

    @Override
    public void onSuccess(Map data) {
        List<KeyValueEntity> list = (List<KeyValueEntity>) data.get("list");

        // Mark as authorized when this box's serial number is in the list
        for (KeyValueEntity entity : list) {
            // Several matching entries only rewrite the same state; no match leaves any earlier
            // stored state as it was.
            if (Preference.getString(Preference.SharedPreferencesKey.SN).equals(entity.getValue())) {
                Preference.putString(Preference.SharedPreferencesKey.AuthorizationState, "Authorizated");
            }
        }


        // The dialog is closed and the owner finished whether or not a match was found.
        DialogHelper.dismissDialog(owner.loadingDialog);
        owner.finishWithResult();
    }

}
