/*
 * Forwards a tap on a row's edit area to the address activity's openEditor, passing the receiver
 * the adapter bound to that row when it built this listener.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.bean.ReceiverEntity;

class EditReceiverClickListener implements View.OnClickListener {
	final ReceiptAddressAdapter adapter;
	private final ReceiverEntity entity;

    EditReceiverClickListener(ReceiptAddressAdapter receiptaddressadapter, ReceiverEntity receiverentity) {
        super();
        adapter = receiptaddressadapter;
        entity = receiverentity;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openEditor(entity);
    }
}
