/*
 * Handles the reply to the cellphone authorization check started from PhoneLoginFragment. On
 * success it marks the stored authorization state when the saved SN equals the value of any
 * returned entry, then closes the loading dialog and finishes the fragment. On error it only
 * closes the dialog.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.bean.KeyValueEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseRequest.Resultparams;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

class AuthorizedCheckCallback implements ResultCallback {

    final PhoneLoginFragment owner;

    AuthorizedCheckCallback  (PhoneLoginFragment owner){
        this.owner= owner;

    }
    @Override
    public void onError(Map result) {
        DialogHelper.dismissDialog(this.owner.loadingDialog);
        String errorMessage=result.get(Resultparams.errorMesg.toString()).toString();


    }

    @Override
    public void onSuccess(Map result) {
        // The loop needs a non-null list under "list", or it throws. Each matching entry writes
        // the same state again. When nothing matches, the stored state is left as it was.
        List<KeyValueEntity> authorizes=(List<KeyValueEntity>)result.get("list");
        for(KeyValueEntity item :authorizes){
            if(Preference.getString(SharedPreferencesKey. SN).equals(item.getValue())){
                Preference.putString(SharedPreferencesKey. AuthorizationState,"Authorizated");
            }

        }
        DialogHelper.dismissDialog(this.owner.loadingDialog);
        // Reached whether or not a match was found, so the caller must read AuthorizationState to
        // learn the outcome.
        this.owner.finishWithResult();
    }
}
