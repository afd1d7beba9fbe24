/*
 * Handles the plus button on a receiver row by raising that receiver's album count by one. The
 * count is capped at 99.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.bean.ReceiverEntity;

class IncreaseCountListener implements View.OnClickListener{
    private final ReceiverEntity receiver;
    final ReceiverAdapter adapter;

    IncreaseCountListener(ReceiverAdapter adapter, ReceiverEntity receiver){
        this.adapter = adapter;
        this.receiver = receiver;
    }
    @Override
    public void onClick(View v) {
        // At 99 the click is ignored. For example, 98 becomes 99, and another click leaves it at
        // 99.
        if (receiver.getAlbumNumber() < 99) {
            receiver.setAlbumNumber(receiver.getAlbumNumber() + 1);
            // Recalculates the photo count and prices on the pay screen.
            adapter.refreshTotals();
        }
    }
}
