/*
 * Starts playback through the activity's startPlaying when the play button is clicked; the
 * listener keeps no state.
 */
package com.selnotra.albume.activity;

import android.view.View;

/**
 * 播放按钮点击事件
 */
class VideoPlayClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoPlayClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPlaying();
    }
}
