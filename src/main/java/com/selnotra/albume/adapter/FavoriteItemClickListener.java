package com.selnotra.albume.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnotra.albume.activity.AppLockActivity;
import com.selnotra.albume.activity.MomentOrFavoriteDetailActivity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

/**
 * Opens a favourite; the private one asks for the pattern first when its lock is on
 * (the detail page to open waits in LOCK_TEMPORARY for {@link FavoriteAdapter#handleActivityResult}).
 */
class FavoriteItemClickListener implements View.OnClickListener {
    private final int position;
    private final Context context;
    private final String uniqueId;
    private final ActivityLauncher launcher;

    FavoriteItemClickListener(int position, Context context, String uniqueId, ActivityLauncher launcher) {
        this.position = position;
        this.context = context;
        this.uniqueId = uniqueId;
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        if (launcher == null) {
            return;
        }
        if ("1".equals(uniqueId) && "open".equals(Preference.getString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM))) {
            Preference.putString(SharedPreferencesKey.LOCK_TEMPORARY, position + ",favorite");
            Intent intent = new Intent(context, AppLockActivity.class);
            intent.putExtra("lockType", 4);
            launcher.startActivityForResult(intent, 20);
        } else {
            Intent intent = new Intent(context, MomentOrFavoriteDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("type", "favorite");
            launcher.startActivity(intent);
        }
    }
}
