/*
 * Handles the private-album switch on the favourite add and edit screen. Turning it on needs a
 * stored lock password. Without one, the lock setup screen is opened and nothing is changed. With
 * one, "open" is stored, the switch is set on and a prompt is shown. Turning it off always stores
 * "close" and sets the switch off.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

class FavoriteLockListener implements com.selnotra.albume.widget.view.button.SwitchButtonListener
{
    
    final AddAndEditFavoriteActivity favoriteActivity;
    
    FavoriteLockListener(final AddAndEditFavoriteActivity activity)
    {
        super();
        favoriteActivity = activity;
    }
    
    @Override
    public void onOpen()
    {
        String password = Preference.getString(SharedPreferencesKey.LOCK_PWD);
        // An empty stored password means none has been set. AppLockActivity is then started with
        // lockType 1 and request code 22. The switch and the preference stay unchanged on this
        // path.
        if (password.length() == 0)
        {
            // 尚未设置密码
            Intent intent = new Intent(favoriteActivity, AppLockActivity.class);
            intent.putExtra("lockType", 1);
            favoriteActivity.startActivityForResult(intent, 22);
        }
        else
        {
            // 点击开启或关闭公私密相册功能
            Preference.putString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM, "open");
            // The preference is written before the switch is updated, so the stored state never
            // trails the visible one.
            favoriteActivity.privateSwitch.setState(true);
            Toast.makeText(favoriteActivity, R.string.lock_open_prompt, Toast.LENGTH_SHORT).show();
        }
        
    }
    
    @Override
    public void onClose()
    {
        // 点击开启或关闭公私密相册功能
        Preference.putString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM, "close");
        favoriteActivity.privateSwitch.setState(false);
        Toast.makeText(favoriteActivity, R.string.lock_close_prompt, Toast.LENGTH_SHORT).show();
    }
    
}
