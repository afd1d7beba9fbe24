/*
 * Handles the reply to a resend-activation-email request. Both paths close the dialog passed in at
 * creation, and success also shows a notice that the email was sent again.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class BoxEmailResendCallback implements ResultCallback {

	final BoxLoginActivity activity;
	private final Dialog dialog;

	BoxEmailResendCallback(BoxLoginActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onError(Map result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Map result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

		// This local builder shadows the field of the same name; the field's dialog was already
		// closed just above.
		SimpleDialogBuilder dialog = new SimpleDialogBuilder(activity) //
				.setMessage(activity.getString(R.string.email_send_again)) //
				.setPositiveButton(activity.getString(R.string.ok), null);
		dialog.create().show();
	}

}
