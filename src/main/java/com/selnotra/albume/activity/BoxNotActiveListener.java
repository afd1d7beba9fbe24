/*
 * OK handler of the inactive-account dialog raised by BoxLoginCallback. It closes that dialog,
 * then asks the login activity to send an activation email.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class BoxNotActiveListener implements DialogButtonListener {

	final BoxLoginCallback parent;

	BoxNotActiveListener(BoxLoginCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onButtonClick(Dialog noticeDialog, Bundle extra) {
		noticeDialog.dismiss();
		parent.activity.sendActivationEmail();
	}
}
