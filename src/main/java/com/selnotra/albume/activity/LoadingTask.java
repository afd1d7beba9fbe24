package com.selnotra.albume.activity;

import android.app.Dialog;

import com.selnotra.albume.widget.dialog.DialogHelper;

/** Runs in the background while the loading dialog shows, then closes the dialog on the main thread. */
class LoadingTask implements Runnable {
    final EventTestActivity activity;
    private final Dialog dialog;

    LoadingTask(EventTestActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismissDialog(dialog);
            }
        });
    }
}
