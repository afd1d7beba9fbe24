/*
 * Recomputes a moment's location name through GroupMerger on a background thread. A non-empty name
 * that differs from the stored one is saved, and the handler is messaged. In both outcomes the
 * moment's id is removed from the fragment's loadingTasks, which RefreshHandler checks before
 * refreshing the list.
 */
package com.selnotra.albume.box;

import android.os.Handler;

import com.selnotra.albume.merge.GroupMerger;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.IUIMoment;
import com.selnotra.albume.model.datasource.MomentEntity;

/**
 * 在后台自动更新时刻的地址名
 */

class LocationUpdateTask implements Runnable {
    final MomentListFragment fragment;
    private final Handler handler;
    private final IUIMoment moment;

    LocationUpdateTask(MomentListFragment momntListFragment, IUIMoment iamoment, Handler handler) {
        this.fragment = momntListFragment;
        this.moment = iamoment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The worker thread is registered with the toolbox before any merger or persistence call
        // runs on it.
        ToolboxImpl.registerThread();
        // A null moment, or one whose id is "a", is skipped without touching loadingTasks.
        if (moment != null && !moment.getUniqueId().equals("a")) {
            String msg = GroupMerger.getInstance().getMomentTitle((MomentEntity) moment);
            // A null stored location counts as empty, so the comparison below cannot throw.
            String origin = (((MomentEntity) moment).getLocation() == null) ? "" : ((MomentEntity) moment).getLocation();
            if (!("".equals(msg)) && !origin.equals(msg)) {
                moment.setLocation(msg);
                moment.update();
                // The id is removed before messaging, so RefreshHandler can find the set empty
                // when this was the last pending task.
                fragment.loadingTasks.remove(((MomentEntity) moment).getUniqueId());
                handler.sendEmptyMessage(0);
            } else {
                // An empty or unchanged name sends no message.
                fragment.loadingTasks.remove(((MomentEntity) moment).getUniqueId());
            }
        }
    }
}
