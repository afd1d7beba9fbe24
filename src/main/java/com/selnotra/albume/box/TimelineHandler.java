/*
 * Refresh step for TimelineFragment. Any message reloads the fragment's items, calls loadIfMissing
 * on the static adapter, and tells the RefreshableView the refresh is complete.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;

class TimelineHandler extends Handler {

    final TimelineFragment timelineFragment;

    TimelineHandler(TimelineFragment timelineFragment) {
        this.timelineFragment = timelineFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.timelineFragment.refreshItems();
        TimelineFragment.adapter.loadIfMissing();
        this.timelineFragment.refreshableView.refreshComplete();
    }
}
