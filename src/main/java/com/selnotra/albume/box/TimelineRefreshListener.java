/*
 * Pull-state callbacks that TimelineFragment registers on its RefreshableView. Every body is
 * empty, so pull start, release and cancel take no action here.
 */
package com.selnotra.albume.box;

import android.widget.TextView;

import com.selnotra.albume.widget.view.custom.RefreshStateListener;

class TimelineRefreshListener implements RefreshStateListener {

    final TimelineFragment timelineFragment;

    TimelineRefreshListener(TimelineFragment timelineFragment) {
        this.timelineFragment = timelineFragment;
    }

    @Override
    public void onPullStart(TextView v) {

    }

    @Override
    public void onPullRelease(TextView v) {

    }

    @Override
    public void onPullCancel(TextView v) {

    }
}
