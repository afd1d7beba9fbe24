/*
 * Routes price query results for the payment step: arg1 1 or 3 shows the network error dialog with
 * orderPriceHandler, arg1 2 calls onPriceConfirmed, and returning false lets the Handler continue.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

class PaymentMessageHandler implements Handler.Callback {
    final ConfirmActivity activity;

    PaymentMessageHandler(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (1 == msg.arg1 || 3 == msg.arg1) {
            activity.showNetworkErrorDialog(activity.orderPriceHandler);
        } else if (2 == msg.arg1) {
            activity.onPriceConfirmed();
        }
        return false;
    }
}
