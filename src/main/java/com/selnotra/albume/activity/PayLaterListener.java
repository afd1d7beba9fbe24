package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

/** Pays later: the order waits in the order list. */
class PayLaterListener implements DialogButtonListener {
    final PayActivity activity;

    PayLaterListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, OrderActivity.class));
        activity.finish();
    }
}
