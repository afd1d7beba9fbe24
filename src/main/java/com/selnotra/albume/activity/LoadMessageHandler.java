/*
 * Receives the startup-complete message on the UI thread and chooses the next screen: the sharing
 * screen with the push url when isFromWeChat is set, otherwise the main screen unless isRestore is
 * set.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoadMessageHandler extends Handler {

    final LoadActivity activity;

    LoadMessageHandler(LoadActivity paramActivity) {activity = paramActivity;}

    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        if (this.activity.isFromWeChat) {
            Intent intent = new Intent(activity, ShareTOUserActivity.class);
            intent.putExtra("isWeChat", activity.isFromWeChat);
            intent.putExtra("url", activity.pushUrl);
            activity.startActivity(intent);
        } else if (!activity.isRestore) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing main screen instance instead of
            // stacking a new one over them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
        }
        // The loading screen finishes in every branch, including restore, where no new screen is
        // started.
        activity.finish();
    }
}
