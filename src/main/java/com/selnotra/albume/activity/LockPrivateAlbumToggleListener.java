/*
 * Handles the private album lock switch the same way as the app lock, but it writes
 * LOCK_PRIVATE_ALBUM and drives privateLockSwitch instead.
 */
package com.selnotra.albume.activity;

import android.content.Intent;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.widget.view.button.SwitchButtonListener;

class LockPrivateAlbumToggleListener implements SwitchButtonListener {

    final GestureActivity activity;

    LockPrivateAlbumToggleListener(GestureActivity paramActivity) {
        activity = paramActivity;
    }
    @Override
    public void onOpen() {
        String lock_pwd = Preference.getString(Preference.SharedPreferencesKey.LOCK_PWD);
        // An empty lock password sends the user to set one first with lockType 1 and request code
        // 22, and nothing is stored or switched until then.
        if (lock_pwd.length() == 0) {
            // no lock password yet: let the user set one first
            Intent in = new Intent(activity, AppLockActivity.class);
            in.putExtra("lockType", 1);
            activity.startActivityForResult(in, 22);
            return;
        }
        Preference.putString(Preference.SharedPreferencesKey.LOCK_PRIVATE_ALBUM, "open");
        activity.privateLockSwitch.setState(true);
    }
    @Override
    public void onClose() {
        Preference.putString(Preference.SharedPreferencesKey.LOCK_PRIVATE_ALBUM, "close");
        activity.privateLockSwitch.setState(false);
    }
}
