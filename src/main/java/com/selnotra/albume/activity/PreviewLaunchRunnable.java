/*
 * Waits until the editor reports that every preview image exists, then hands off to
 * OpenPreviewRunnable on the UI thread.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;

class PreviewLaunchRunnable implements Runnable{
    final PrintEditActivity activity;
    private final Dialog dialog;
    PreviewLaunchRunnable(PrintEditActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // Polls every 500 ms with no timeout. An interrupt is printed and polling continues.
        // Because it sleeps, running it on the main thread would block the UI.
        while (!activity.allPreviewsExist()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The follow-up touches the dialog and starts an activity, so it is posted to the UI
        // thread.
        activity.runOnUiThread(new OpenPreviewRunnable(this, dialog));
    }
}
