/*
 * Task that registers its thread with ToolboxImpl, asks DataWorker for the box status and posts
 * that status as the message code to the activity's handler.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.box.ToolboxImpl;

class BoxStatusTask implements Runnable {

	final BoxGeneralActivity activity;

	BoxStatusTask(BoxGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ToolboxImpl.registerThread();
		int status = DataWorker.getInstance().queryBoxStatus();
		activity.handler.sendEmptyMessage(status);
	}
}
