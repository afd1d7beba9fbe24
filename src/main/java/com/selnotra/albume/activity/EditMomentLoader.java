/*
 * Runs on a worker thread to load the edit screen's data, then sends empty message 0 to the
 * supplied handler so the result is handled on that handler's thread.
 */
package com.selnotra.albume.activity;

import android.os.Handler;

import com.selnotra.albume.model.box.ToolboxImpl;

class EditMomentLoader implements Runnable {

    final EditMomentEnableActivity activity;
    private final Handler handler;

    EditMomentLoader(EditMomentEnableActivity paramActivity, Handler paramHandler) {
        activity = paramActivity;
        handler = paramHandler;
    }
    public void run() {
        // Registers this worker thread with the toolbox before loadData runs.
        ToolboxImpl.registerThread();
        activity.loadData();
        handler.sendEmptyMessage(0);
    }
}
