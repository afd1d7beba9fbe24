/*
 * Forwards a click on the control button to the activity's pausePlayback; the listener keeps no
 * state of its own.
 */
package com.selnotra.albume.activity;

import android.view.View;

/**
 * 视频控制按钮事件
 */
class VideoControlClickListener implements View.OnClickListener  {
    final VideoActivity activity;

    VideoControlClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pausePlayback();
    }
}
