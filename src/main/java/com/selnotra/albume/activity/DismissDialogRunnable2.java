/*
 * Runnable that dismisses the dialog captured at construction each time it runs. The stored
 * activity reference is never read here.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;

class DismissDialogRunnable2 implements Runnable {

	private final Dialog			dialog;
	final SelectTimelinePhotoActivity	activity;

	DismissDialogRunnable2(SelectTimelinePhotoActivity selecttimelinephotoactivity, Dialog dialog1) {
		super();
		this.activity = selecttimelinephotoactivity;
		dialog = dialog1;
	}

	public void run() {
		dialog.dismiss();
	}
}
