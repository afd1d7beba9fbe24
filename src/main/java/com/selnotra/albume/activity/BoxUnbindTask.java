/*
 * Task that registers its thread with ToolboxImpl, asks DataWorker to update the given device, and
 * posts 1 on success or 2 on failure, the codes BoxUnbindHandler expects.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.box.ToolboxImpl;

class BoxUnbindTask implements Runnable {

	final BoxGeneralActivity activity;
	private final long deviceId;

	BoxUnbindTask(BoxGeneralActivity activity, long deviceId) {
		this.activity = activity;
		this.deviceId = deviceId;
	}

	@Override
	public void run() {
		ToolboxImpl.registerThread();
		
		if (DataWorker.getInstance().connectAndUpdate(deviceId)) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
