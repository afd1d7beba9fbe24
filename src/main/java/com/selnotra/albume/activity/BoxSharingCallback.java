/*
 * Handles the reply to a member change on the sharing screen. Success closes the progress dialog
 * and any pending dialog, shows a toast and reloads the members. Failure redraws the list and
 * shows a failure toast.
 */
package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class BoxSharingCallback implements ResultCallback {

	final BoxSharingActivity activity;

	BoxSharingCallback(BoxSharingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Map result) {
		DialogHelper.dismissDialog(activity.progressDialog);

		activity.adapter.notifyDataSetChanged();
		Toast.makeText(activity, R.string.failure_, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Map result) {
		DialogHelper.dismissDialog(activity.progressDialog);

		if (activity.pendingDialog != null) {
			if (activity.pendingDialog.isShowing()) {
				activity.pendingDialog.dismiss();
			}
			// The reference is cleared even when the dialog was already hidden, so a later reply
			// skips it.
			activity.pendingDialog = null;
		}

		Toast.makeText(activity, activity.getString(R.string.success_), Toast.LENGTH_SHORT).show();
		activity.reloadMembers();
	}
}
