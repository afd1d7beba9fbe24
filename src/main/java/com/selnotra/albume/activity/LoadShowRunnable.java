/*
 * Posted to the UI thread by the startup task to make the loading layout visible, since views may
 * only be changed on that thread.
 */
package com.selnotra.albume.activity;

import android.view.View;

class LoadShowRunnable implements Runnable {

    final LoadInitRunnable task;

    LoadShowRunnable(LoadInitRunnable paramLoadRunnable) {task = paramLoadRunnable;}

    public void run() {
        task.activity.loadingLayout.setVisibility(View.VISIBLE);
    }

}
