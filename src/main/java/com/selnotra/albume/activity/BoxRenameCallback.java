/*
 * Handles the box rename reply. Both paths close the progress dialog and finish the activity.
 * Failure shows a toast first, and only success stores the new name.
 */
package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class BoxRenameCallback implements ResultCallback {

    final BoxGeneralActivity activity;
    private final String name;

    BoxRenameCallback(BoxGeneralActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onError(Map result) {
        DialogHelper.dismissDialog(activity.progressDialog);
        Toast.makeText(activity, R.string.modify_box_name_fails_, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void onSuccess(Map result) {
        DialogHelper.dismissDialog(activity.progressDialog);
        // The name is stored only after the server accepts it, so a failed rename keeps the old
        // stored name.
        Preference.putString(SharedPreferencesKey.BoxName, name);
        activity.finish();

    }

}
