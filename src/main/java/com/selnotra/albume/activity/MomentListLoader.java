/*
 * Worker thread task that registers itself with the toolbox and then applies the moment list's
 * enable changes away from the UI thread.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.model.box.ToolboxImpl;

class MomentListLoader implements Runnable {
    final MomentEventListActivity activity;

    MomentListLoader(MomentEventListActivity paramActivity) {
        activity = paramActivity;
    }
    public void run() {
        ToolboxImpl.registerThread();
        this.activity.applyEnableChanges();
    }
}
