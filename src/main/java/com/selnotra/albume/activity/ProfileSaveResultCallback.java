/*
 * Handles the result of saving profile edits. Both outcomes close the saving dialog, show a toast
 * and finish the activity. Only success writes the new birthday and gender, which were captured
 * when the request was made, into preferences.
 */
package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.webService.base.ResultCallback;

import java.util.Map;

class ProfileSaveResultCallback implements ResultCallback {
    final ProfileActivity activity;
    private final String birthday;
    private final String gender;

    ProfileSaveResultCallback(ProfileActivity activity, String birthday, String gender) {
        this.activity = activity;
        this.birthday = birthday;
        this.gender = gender;
    }

    @Override
    public void onError(Map resultMap) {
        // On failure nothing is stored, but the screen still closes after the failure toast.
        activity.savingDialog.dismiss();
        Toast.makeText(activity, R.string.modify_profile_failed, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(Map resultMap) {
        // The dialog is dismissed only if it is showing, and the reference is then cleared.
        if (activity.savingDialog != null) {
            if (activity.savingDialog.isShowing()) {
                activity.savingDialog.dismiss();
            }
            activity.savingDialog = null;
        }
        // The values saved are the ones passed in at construction, not values read from the
        // response map.
        Preference.putString(Preference.SharedPreferencesKey.Birthday, birthday);
        Preference.putString(Preference.SharedPreferencesKey.Gender, gender);
        Toast.makeText(activity, R.string.modify_profile_success, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
