/*
 * Opens SharedActivity for the item on screen, passing its unique id in the "metadata_id" extra.
 * When no user id is stored, it shows a not-logged-in toast instead.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datasource.IUIMetadata;

/**
 * 分享点击事件
 */
class ShareClickListener implements View.OnClickListener {
    final SingleViewActivity activity;

    ShareClickListener(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long userId = Preference.getLong(SharedPreferencesKey.UserId);
        // A stored user id of 0 means nobody is logged in, so the share screen opens only for a
        // non-zero id.
        if (userId == 0L) {
            //未登录
            Toast.makeText(activity, R.string.shared_albume_not_login, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, SharedActivity.class);
            intent.putExtra("metadata_id", ((IUIMetadata) activity.items.get(activity.currentIndex)).getUniqueId());
            activity.startActivity(intent);
        }
    }

}
