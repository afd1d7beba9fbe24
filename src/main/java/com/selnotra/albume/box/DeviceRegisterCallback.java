/*
 * Handles the reply to device registration started from PhoneLoginFragment. A returned device
 * record with a positive id is stored as the device id, and backup preferences are set to Wi-Fi
 * only on and roaming off. The fragment then goes on to authorize the cellphone. Any other success
 * reply closes the loading dialog and finishes the fragment. An error only closes the dialog.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseRequest.Resultparams;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class DeviceRegisterCallback implements ResultCallback {

    final com.selnotra.albume.box.PhoneLoginFragment owner;

    DeviceRegisterCallback  (PhoneLoginFragment owner){
        this.owner= owner;

    }
    @Override
    public void onError(Map result) {
        DialogHelper.dismissDialog(this.owner.loadingDialog);
        String errorMessage=result.get(Resultparams.errorMesg.toString()).toString();


    }

    @Override
    public void onSuccess(Map result) {

        // A missing record or an id of zero or less counts as not registered. For example, id 0
        // goes to the else branch.
        if(( RecordEntity)result.get("device")!=null&&(( RecordEntity)result.get("device")).getRecordId()>0){
            Preference.putLong(SharedPreferencesKey.DeviceId,(( RecordEntity)result.get("device")).getRecordId());
            // BackupBroadcastReceiver.isWifiOnly treats exactly "open" as true, so a newly
            // registered device starts with backup over mobile data off.
            Preference.putString( SharedPreferencesKey.Wifi_Only, "open");
            Preference.putString( SharedPreferencesKey.Roaming, "close");
            // The loading dialog stays open on this path, and the next step runs with it showing.
            owner. authorizeCellphone();

        }else{
            DialogHelper.dismissDialog(this.owner.loadingDialog);
            this.owner.finishWithResult();

        }
    }
}
