/*
 * Background loop that posts a ProgressUpdateTask to the UI thread every 500 ms while the
 * activity's isPlaying flag stays true. VideoCompletionListener clears that flag, which ends the
 * loop.
 */
package com.selnotra.albume.activity;

/**
 * 更新进度
 */
class ProgressUpdater implements Runnable {
    final VideoActivity activity;

    ProgressUpdater(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.isPlaying) {
            try {
                activity.runOnUiThread(new ProgressUpdateTask(this));
                // 定时更新
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop keeps going until isPlaying turns
                // false.
                e.printStackTrace();
            }
        }
    }
}
