package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

/** The templates are in: open the payment of the order (when the server has templates at all). */
class OpenPayCallback implements Handler.Callback {
    final OrderActivity activity;
    private final String tplId;
    private final int orderId;
    private final String orderSn;
    private final String title;

    OpenPayCallback(OrderActivity activity, String tplId, int orderId, String orderSn, String title) {
        this.activity = activity;
        this.tplId = tplId;
        this.orderId = orderId;
        this.orderSn = orderSn;
        this.title = title;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity.templates != null && activity.templates.size() > 0) {
            activity.openPay(tplId, orderId, orderSn, title);
        }
        return true;
    }
}
