/*
 * Closes the video screen on any touch down, stopping playback first if it is running.
 */
package com.selnotra.albume.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏事件监听
 */
class VideoTouchListener implements View.OnTouchListener {
    final VideoActivity activity;

    VideoTouchListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.videoView.isPlaying()) {
                activity.videoView.stopPlayback();
            }
            activity.finish();
        }

        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
