/*
 * Dialog button handler that only dismisses the dialog it is handed. The stored activity and the
 * bundle argument are not read, so pressing the button does nothing but close the dialog.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class DialogConfirmListener implements DialogButtonListener {

	final SelectTimelinePhotoActivity	activity;

	DialogConfirmListener(SelectTimelinePhotoActivity selecttimelinephotoactivity) {
		super();
		this.activity = selecttimelinephotoactivity;
	}

	@Override
	public void onButtonClick(Dialog dialog, Bundle bundle) {
		dialog.dismiss();
	}
}
