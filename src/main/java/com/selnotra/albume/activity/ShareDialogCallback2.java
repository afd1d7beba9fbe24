/*
 * Acts on the menu entry chosen in the dialog. The first entry of activity.menuItems only closes
 * the activity; the second opens LoadActivity and then closes this one.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

/**
 * 分享对话框回调
 */
class ShareDialogCallback2 implements DialogButtonListener {
    final ShareTOUserActivity activity;

    ShareDialogCallback2(ShareTOUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle result) {
        String item = result.getString("item");

        // The chosen text is compared with the entries of menuItems, so any other value, including
        // a missing "item" key, does nothing.
        if (activity.menuItems[0].equals(item)) {
            activity.finish();
        } else if (activity.menuItems[1].equals(item)) {
            Intent i = new Intent(activity, LoadActivity.class);
            activity.startActivity(i);
            activity.finish();
        }
    }
}
