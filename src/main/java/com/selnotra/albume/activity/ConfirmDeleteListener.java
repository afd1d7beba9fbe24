/*
 * Asks for confirmation before a receiver is removed from the order. The dialog's confirm button
 * triggers this listener, which deletes the receiver from the adapter's list, recalculates totals
 * and closes the dialog.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.bean.ReceiverEntity;
import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;

class ConfirmDeleteListener implements DialogButtonListener{
    private final ReceiverEntity receiver;
    final ReceiverAdapter adapter;
    ConfirmDeleteListener(ReceiverAdapter adapter, ReceiverEntity receiver){
        this.adapter = adapter;
        this.receiver = receiver;
    }
    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        // List.remove(Object) matches by equals and removes only the first match.
        adapter.receivers.remove(receiver);
        // Recalculates counts and prices and refreshes the list after the removal.
        adapter.refreshTotals();
        DialogHelper.dismissDialog(dialog);
    }
}
