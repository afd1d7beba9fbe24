/*
 * Resets playback state when the video ends. The saved seek position returns to 0, isPlaying turns
 * false so the ProgressUpdater loop stops, and the play button replaces the pause button.
 */
package com.selnotra.albume.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 视频完成监听
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.seekPosition = 0;
        activity.isPlaying = false;
        activity.playButton.setVisibility(View.VISIBLE);
        activity.pauseButton.setVisibility(View.GONE);
    }
}
