/*
 * Refreshes the moment list adapter on each message, but only when loadingTasks is empty, that is,
 * when no location update is still pending.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final MomentListFragment fragment;

    RefreshHandler(MomentListFragment momentListFragment) {
        fragment = momentListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.loadingTasks.isEmpty()) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
