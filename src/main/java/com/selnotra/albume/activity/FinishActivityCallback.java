/*
 * Closes the edit activity whenever any message arrives, whatever the message holds.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

class FinishActivityCallback implements Handler.Callback {

    final EditMomentEnableActivity activity;

    FinishActivityCallback(EditMomentEnableActivity paramActivity) {
        activity = paramActivity;
    }
    @Override
    public boolean handleMessage(Message msg) {
        activity.finish();
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

}
