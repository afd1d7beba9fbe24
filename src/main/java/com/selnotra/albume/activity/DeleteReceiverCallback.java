/*
 * Runs when the delete confirmation is accepted. It removes the receiver record, asks the activity
 * to refresh its list, then closes the dialog.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.bean.ReceiverEntity;
import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;

class DeleteReceiverCallback implements DialogButtonListener {
	final ReceiptAddressActivity activity;
	private final ReceiverEntity entity;

    DeleteReceiverCallback(ReceiptAddressActivity receiptaddressactivity, ReceiverEntity receiverentity) {
        super();
        activity = receiptaddressactivity;
        entity = receiverentity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle bundle) {
        ReceiverEntity.delete(entity);
        // Runs after the delete, so the refresh happens once the record is already gone.
        activity.refreshList();
        DialogHelper.dismissDialog(dialog);
    }
}
