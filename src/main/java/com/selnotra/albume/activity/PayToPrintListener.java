/*
 * Handles the dialog button on the pay screen that returns to the print editor. It dismisses the
 * dialog, starts PrintEditActivity with CLEAR_TOP and finishes the pay screen.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class PayToPrintListener implements DialogButtonListener{
    final PayActivity payActivity;

    PayToPrintListener(PayActivity payActivity){
        this.payActivity = payActivity;
    }
    @Override
    public void onButtonClick(Dialog dialog, Bundle bundle) {
        dialog.dismiss();
        Intent intent = new Intent(payActivity, PrintEditActivity.class);
        // With CLEAR_TOP, if a PrintEditActivity is already in the task, the activities above it
        // are removed instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        payActivity.startActivity(intent);
        payActivity.finish();
    }
}
