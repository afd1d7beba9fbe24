package com.selnotra.albume.activity;

class LoadShowRunnable implements Runnable {

    final LoadInitRunnable task;

    LoadShowRunnable(LoadInitRunnable paramLoadRunnable) {task = paramLoadRunnable;}

    public void run() {
        task.activity.loadingLayout.setVisibility(0);
    }

}
