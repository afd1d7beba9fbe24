/*
 * Confirm handler for switching the RAID type. It closes the dialog, then requests mode 0 when the
 * label trims to "1T" and mode 1 for any other text.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class BoxSwitchDialogListener implements DialogButtonListener {

	final BoxGeneralActivity activity;

	BoxSwitchDialogListener(BoxGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(Dialog dialog, Bundle extra) {
		dialog.dismiss();

		int mode = "1T".equals(activity.raidTypeView.getText().toString() //
				.trim()) ? 0 : 1;
		activity.applyRaidType(mode);
	}
}
