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
            Intent intent0 = new Intent(activity, ShareTOUserActivity.class);
            intent0.putExtra("isWeChat", activity.isFromWeChat);
            intent0.putExtra("url", activity.pushUrl);
            activity.startActivity(intent0);
        } else if (!activity.isRestore) {
            Intent intent1 = new Intent(activity, MainActivity.class);
            intent1.addFlags(67108864);
            this.activity.startActivity(intent1);
        }
        activity.finish();
    }
}
