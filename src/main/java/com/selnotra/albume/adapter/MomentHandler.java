/*
 * Calls notifyDataSetChanged on the adapter for any message it gets, on the thread that created
 * the handler.
 */
package com.selnotra.albume.adapter;

import android.os.Handler;
import android.os.Message;

class MomentHandler extends Handler {
	final MomentDetailAdapter adapter;
	
	MomentHandler(MomentDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message message) {
		adapter.notifyDataSetChanged();
		super.handleMessage(message);
	}
}
