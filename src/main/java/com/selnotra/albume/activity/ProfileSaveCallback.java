/*
 * Handles the result of loading the user profile. On error it only closes the dialog. On success
 * it stores birthday, sex and nickname in preferences, then refreshes the activity's original
 * values and the birthday and gender fields from those stored values.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.webService.request.UserProfileRequest;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class ProfileSaveCallback implements ResultCallback{
    final ProfileActivity activity;
    private final Dialog dialog;
    ProfileSaveCallback(ProfileActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onError(Map resultMap) {
        // Errors leave preferences and the shown fields unchanged.
        DialogHelper.dismissDialog(dialog);
    }

    @Override
    public void onSuccess(Map map) {
        DialogHelper.dismissDialog(dialog);
        // A missing key is stored as an empty string; any other value is stored via toString().
        Preference.putString(Preference.SharedPreferencesKey.Birthday, (map.get(UserProfileRequest.UserProfileEnum.birthday.name()) == null ? "" : map.get(UserProfileRequest.UserProfileEnum.birthday.name()).toString()));
        Preference.putString(Preference.SharedPreferencesKey.Gender, (map.get(UserProfileRequest.UserProfileEnum.sex.name()) == null ? "" : map.get(UserProfileRequest.UserProfileEnum.sex.name()).toString()));
        Preference.putString(Preference.SharedPreferencesKey.NickName, (map.get(UserProfileRequest.UserProfileEnum.nickname.name()) == null ? "" : map.get(UserProfileRequest.UserProfileEnum.nickname.name()).toString()));
        // The originals are read back from preferences, so they match exactly what was just
        // written, including the empty-string defaults.
        activity.originalEmail = Preference.getString(Preference.SharedPreferencesKey.NickName);
        activity.originalBirthday = Preference.getString(Preference.SharedPreferencesKey.Birthday);
        activity.originalGender = Preference.getString(Preference.SharedPreferencesKey.Gender);
        // An empty birthday skips parsing and leaves the field's current text. A non-empty one is
        // parsed in YYYYMMDD style and reformatted for display.
        if (!"".equals(activity.originalBirthday)) {
            activity.birthdayText.setText(DateUtil2.formatDate(DateUtil2.parseWithStyle(activity.originalBirthday,
                    DateStyle.YYYYMMDD)));
        }
        // The stored gender value is turned into a display label by the activity.
        activity.genderText.setText(activity.getGenderLabel(activity.originalGender));
    }
}
