package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

/** Leaves the payment. */
class GiveUpPaymentListener implements DialogButtonListener {
    final PayActivity activity;

    GiveUpPaymentListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        dialog.dismiss();
        activity.finish();
    }
}
