package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

/** The templates are in: order the album (when the server has templates at all). */
class OrderTemplateCallback implements Handler.Callback {
    final OrderActivity activity;
    private final String tplId;
    private final String title;
    private final String uuid;

    OrderTemplateCallback(OrderActivity activity, String tplId, String title, String uuid) {
        this.activity = activity;
        this.tplId = tplId;
        this.title = title;
        this.uuid = uuid;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity.templates != null && activity.templates.size() > 0) {
            activity.orderTemplate(tplId, title, uuid);
        }
        return true;
    }
}
