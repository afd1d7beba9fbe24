/*
 * Runs on the UI thread to move the video seek bar to the player's current position and to show
 * that position, formatted by the activity, as the current time text.
 */
package com.selnotra.albume.activity;

/**
 * 进度更新任务
 */
class ProgressUpdateTask implements Runnable {

    final ProgressUpdater updater;

    ProgressUpdateTask(ProgressUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.activity.seekBar.setProgress(updater.activity.videoView.getCurrentPosition());
        updater.activity.currentTimeText.setText(updater.activity.formatTime(
                updater.activity.videoView.getCurrentPosition()));
    }
}
