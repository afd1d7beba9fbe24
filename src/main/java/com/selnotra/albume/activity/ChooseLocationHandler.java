/*
 * Refreshes the location list on this handler's thread whenever any message arrives; the message
 * contents are ignored.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Reverse geocoding task handler
 */
class ChooseLocationHandler extends Handler {
    final ChooseLocationActivity activity;

    ChooseLocationHandler(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshLocationList();
        super.handleMessage(msg);
    }
}
