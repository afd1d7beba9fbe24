/*
 * Reports the result of an authorization web call back to a BoxDetailFragment. Both outcomes first
 * dismiss the fragment's loading dialog and show a long toast. On success it also records the
 * authorization state in preferences and asks the fragment to redraw its backup and box state.
 */
package com.selnotra.albume.box;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.service.BackupService;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class AuthorizeCallback implements ResultCallback {

	final BoxDetailFragment owner;

	AuthorizeCallback(BoxDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(Map resultMap) {
		DialogHelper.dismissDialog(owner.loadingDialog);
		Toast.makeText(owner.getActivity(),
				owner.getString(R.string.authorize_failed), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onSuccess(Map resultMap) {
		DialogHelper.dismissDialog(owner.loadingDialog);
		Toast.makeText(owner.getActivity(), R.string.authorize_success_,
				Toast.LENGTH_LONG).show();
		Preference.putString(SharedPreferencesKey.AuthorizationState,
				"Authorizated");
		// The reply map is not read; the fragment is refreshed from the last values held in
		// BackupService's static fields.
		owner.updateBackupState(BackupService.connectState, BackupService.uploadState,
				BackupService.connectResult);
		owner.refreshBoxState(true);
	}
}
