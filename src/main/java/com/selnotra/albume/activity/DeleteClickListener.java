/*
 * Handles the delete control on a receiver row. It does not remove anything itself; it passes the
 * receiver to the adapter, which shows a confirmation dialog.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.bean.ReceiverEntity;

class DeleteClickListener implements View.OnClickListener{
    private final ReceiverEntity receiver;
    final ReceiverAdapter adapter;
    DeleteClickListener(ReceiverAdapter adapter, ReceiverEntity receiver){
        this.adapter = adapter;
        this.receiver = receiver;
    }
    @Override
    public void onClick(View v) {
        // The receiver is removed only if the user confirms in that dialog.
        adapter.confirmDelete(receiver);
    }
}
