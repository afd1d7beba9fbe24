/*
 * On a long press, copies the service contact string resource to the system clipboard as plain
 * text and confirms with a short toast.
 */
package com.selnotra.albume.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selnotra.albume.R;

class CopyWechatLongClickListener implements View.OnLongClickListener {

    final OrderActivity activity;

    CopyWechatLongClickListener(OrderActivity paramActivity) {
        activity = paramActivity;
    }
    @Override
    public boolean onLongClick(View v) {
        ClipboardManager cm = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text",
                activity.getString(R.string.service_wechat));
        cm.setPrimaryClip(clipData);
        Toast.makeText(activity, R.string.added_to_clipboard_tip,
                Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no ordinary click is delivered when the
        // finger lifts.
        return true;
    }
}
