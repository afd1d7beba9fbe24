/*
 * Carries out a confirmed order cancel: closes the prompt and any progress dialog, shows the
 * cancel dialog, then raises the activity's cancelled flag.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class CancelOrderConfirmListener implements DialogButtonListener {
    final CancelOrderClickListener owner;

    CancelOrderConfirmListener(CancelOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Dialog promptDialog, Bundle data) {
        promptDialog.dismiss();
        if (owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        owner.activity.cancelDialog.show();
        // PhotoRenderTask checks this flag, so render tasks that run after this point skip
        // composing.
        owner.activity.cancelled = true;
    }
}
