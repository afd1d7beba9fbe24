/*
 * Turns the price query reply into a handler message, with arg1 1 on error and 2 on success after
 * the shipping ways are stored and passed to the template; the price dialog is closed either way.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

class PriceQueryCallback implements ResultCallback {
    private final Handler handler;
    final ConfirmActivity activity;

    PriceQueryCallback(ConfirmActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onError(Map result) {
        DialogHelper.dismissDialog(activity.priceDialog);
        // With a null handler the reply is still processed, but no message is sent.
        if(null != handler){
            Message msg = new Message();
            msg.arg1 = 1;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(Map result) {
        DialogHelper.dismissDialog(activity.priceDialog);
        activity.shippingWays = (List)result.get("list");
        // obtionPrice runs before the message is sent, so handlers reacting to arg1 2, such as
        // PayResultHandler reading the price, run after it.
        activity.template.obtionPrice(activity.shippingWays);
        if(null != handler){
            Message msg = new Message();
            msg.arg1 = 2;
            handler.sendMessage(msg);
        }
    }
}
