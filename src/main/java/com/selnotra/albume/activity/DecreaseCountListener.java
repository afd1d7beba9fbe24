/*
 * Handles the minus button on a receiver row by lowering that receiver's album count by one. The
 * count never drops below 1 through this button.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.bean.ReceiverEntity;

class DecreaseCountListener implements View.OnClickListener{
    private final ReceiverEntity receiver;
    final ReceiverAdapter adapter;

    DecreaseCountListener(ReceiverAdapter adapter, ReceiverEntity receiver){
        this.adapter = adapter;
        this.receiver = receiver;
    }
    @Override
    public void onClick(View v) {
        // At a count of 1 nothing happens, and totals are not recalculated.
        if (receiver.getAlbumNumber() > 1) {
            receiver.setAlbumNumber(receiver.getAlbumNumber() - 1);
            // Updates the shared totals on the pay screen and redraws the list.
            adapter.refreshTotals();
        }
    }
}
