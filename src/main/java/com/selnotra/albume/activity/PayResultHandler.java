/*
 * Reacts to price query results posted by PriceQueryCallback: arg1 2 shows the template price,
 * while arg1 1 or 3 offers to go back to print editing or to retry.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

/**
 * Price query result handler
 */
class PayResultHandler implements Handler.Callback {
    final ConfirmActivity activity;

    PayResultHandler(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (1 == msg.arg1 || 3 == msg.arg1) {
            new SimpleDialogBuilder(activity).setTitle( activity.getString(  R.string.remind) ).setMessage( activity.getString( R.string.obtion_no_network_prompt )  ).setPositiveButton( activity.getString( R.string.pay_return ), new GoToPrintEditListener(this) ).setNeutralButton(activity.getString( R.string.try_it_again ), new RetryListener(this) ).show();
        } else if (2 == msg.arg1) {
            activity.priceText.setText(activity.getString(R.string.price_format, activity.template.getPrice()));
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
