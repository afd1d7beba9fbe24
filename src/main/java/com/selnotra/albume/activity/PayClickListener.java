/*
 * Handles the button of the submit result dialog: it always closes the dialog, and only for the
 * success text opens PayActivity with the order's id, serial number, template and title.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selnotra.albume.R;

class PayClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final String resultText;
    final ConfirmActivity activity;

    PayClickListener(ConfirmActivity activity, Dialog dialog, String resultText) {
        this.activity = activity;
        this.dialog = dialog;
        this.resultText = resultText;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Success is recognised by the text, not by a flag; any other text, such as the failure
        // message, only closes the dialog.
        if (activity.getString(R.string.submit_sucess_).equals(resultText)) {
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("order_id", activity.orderId);
            intent.putExtra("sn", activity.orderSn);
            intent.putExtra("tem", activity.template);
            intent.putExtra("title", activity.title);
            activity.startActivity(intent);
        }
    }
}
