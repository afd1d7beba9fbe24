package com.selnotra.albume.activity;

import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.box.ToolboxImpl;

class UnbindTask implements Runnable {

	final OtherBoxActivity activity;
	private final long deviceId;

	UnbindTask(OtherBoxActivity activity, long deviceId) {
		this.activity = activity;
		this.deviceId = deviceId;
	}

	@Override
	public void run() {
		ToolboxImpl.registerThread();

		if (DataWorker.getInstance().connectAndUpdate(deviceId)) {
			activity.unbindHandler.sendEmptyMessage(1);
		} else {
			activity.unbindHandler.sendEmptyMessage(2);
		}
	}
}
