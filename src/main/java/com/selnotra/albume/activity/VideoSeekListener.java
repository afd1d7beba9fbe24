/*
 * Applies a seek only when the user releases the seek bar, not on each progress change.
 */
package com.selnotra.albume.activity;

import android.widget.SeekBar;

/**
 * 拖动控制视频进度
 */
class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoActivity activity;

    VideoSeekListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Drags made while the video is paused, or when there is no video view, are ignored. The
        // progress value uses the same units as getCurrentPosition, which ProgressUpdateTask
        // writes to the bar.
        if (activity.videoView == null || !activity.videoView.isPlaying()) {
            return;
        }

        activity.videoView.seekTo(seekBar.getProgress());
    }
}
