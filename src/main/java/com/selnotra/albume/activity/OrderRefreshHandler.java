/*
 * Reloads the order list whenever any message arrives, ignoring what the message contains.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

class OrderRefreshHandler implements Handler.Callback {

    final OrderActivity activity;

    OrderRefreshHandler(OrderActivity paramActivity)
    {
        activity = paramActivity;
    }
    @Override
    public boolean handleMessage(Message message) {
        activity.loadOrders();
        // Returning false leaves the message to the Handler's own handling as well.
        return false;
    }
}
