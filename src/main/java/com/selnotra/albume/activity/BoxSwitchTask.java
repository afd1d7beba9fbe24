/*
 * Task that registers its thread with ToolboxImpl, asks DataWorker to apply the given mode, and
 * posts 0 on success or 1 on failure, the codes BoxSwitchHandler handles.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.box.ToolboxImpl;

class BoxSwitchTask implements Runnable {

	final BoxGeneralActivity activity;
	private final int mode;

	BoxSwitchTask(BoxGeneralActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void run() {
		ToolboxImpl.registerThread();

		if (DataWorker.getInstance().connectAndVerify(mode)) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
