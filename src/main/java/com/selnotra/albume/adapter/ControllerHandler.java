/*
 * Calls the adapter's refreshItems for every message posted to this handler, whatever the message
 * holds, on the handler's own thread.
 */
package com.selnotra.albume.adapter;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
	final PuzzleAdapter controller;

	ControllerHandler(PuzzleAdapter controller) {
		this.controller=controller;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		controller.refreshItems();
	}
}
