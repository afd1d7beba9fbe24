/*
 * Retries the price query after a network error prompt: it closes the prompt and reuses the
 * handler it was given, so the new result is reported the same way.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;

class NetworkRetryListener implements DialogButtonListener {
    private final Handler handler;
    final ConfirmActivity activity;

    NetworkRetryListener(ConfirmActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        DialogHelper.dismissDialog(dialog);
        activity.queryPrice(handler);
    }
}
