/*
 * Serves PayResultHandler's retry button: it closes the dialog and runs the price query again with
 * activity.priceHandler.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;

class RetryListener implements DialogButtonListener {
    final PayResultHandler owner;

    RetryListener(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        DialogHelper.dismissDialog(dialog);
        owner.activity.queryPrice(owner.activity.priceHandler);
    }
}
