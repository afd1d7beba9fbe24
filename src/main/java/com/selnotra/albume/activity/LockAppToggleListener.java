/*
 * Handles the app lock switch. Turning it on stores "open" in LOCK_APP and sets the switch on, but
 * only once a lock password exists. Turning it off stores "close" and sets the switch off.
 */
package com.selnotra.albume.activity;

import android.content.Intent;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.widget.view.button.SwitchButtonListener;

class LockAppToggleListener implements SwitchButtonListener {

    final GestureActivity activity;

    LockAppToggleListener(GestureActivity paramActivity) {
        activity = paramActivity;
    }
    @Override
    public void onOpen() {
        String lock_pwd = Preference.getString(Preference.SharedPreferencesKey.LOCK_PWD);
        // Without a password, the preference and the switch stay unchanged, and the password setup
        // screen opens with lockType 1, its result returning under request code 21.
        if (lock_pwd.length() == 0) {
            // no lock password yet: let the user set one first
            Intent in = new Intent(activity, AppLockActivity.class);
            in.putExtra("lockType", 1);
            activity.startActivityForResult(in, 21);
            return;
        }
        Preference.putString(Preference.SharedPreferencesKey.LOCK_APP, "open");
        activity.appLockSwitch.setState(true);
    }
    @Override
    public void onClose() {
        Preference.putString(Preference.SharedPreferencesKey.LOCK_APP, "close");
        activity.appLockSwitch.setState(false);
    }
}
