/*
 * Once the player is prepared, hides the loading bar and starts playback, so the video begins
 * without a click on play.
 */
package com.selnotra.albume.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 视频准备就绪监听器
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoActivity activity;

    VideoPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.loadingBar.setVisibility(View.GONE);
        activity.startPlaying();
    }
}
