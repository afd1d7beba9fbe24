/*
 * Handles the reply to binding a box by its serial number for a BoxDetailFragment. A failure posts
 * a BoxBindFailedToast to the UI thread. A success stores the serial and the returned device id,
 * opens BoxBindedSetActivity for a result and refreshes the fragment's backup state.
 */
package com.selnotra.albume.box;

import android.content.Intent;

import com.selnotra.albume.activity.BoxBindedSetActivity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.service.BackupService;
import com.selnotra.albume.webService.base.ResultCallback;

import java.util.Map;

class BoxBindCallback implements ResultCallback {

	final BoxDetailFragment owner;
	private final String boxSn;

	BoxBindCallback(BoxDetailFragment fragment, String sn) {
		owner = fragment;
		boxSn = sn;
	}

	@Override
	public void onError(Map resultMap) {
		// Posted through runOnUiThread so the toast is shown on the UI thread, whichever thread
		// delivers the error.
		owner.getActivity().runOnUiThread(new BoxBindFailedToast(this));

	}

	@Override
	public void onSuccess(Map resultMap) {
		Preference.putString(SharedPreferencesKey.BoxSN, boxSn);
		// The cast expects device_id to be a Long. A missing key or another type throws here,
		// after BoxSN is stored but before DeviceId is saved or the activity opens.
		long deviceId = (Long) resultMap.get("device_id");
		Preference.putLong(SharedPreferencesKey.DeviceId, deviceId);
		Intent intent = new Intent(owner.getActivity(),
				BoxBindedSetActivity.class);
		intent.putExtra(BoxBindedSetActivity.dataKey, boxSn);
		owner.startActivityForResult(intent, 500);
		owner.updateBackupState(BackupService.connectState, BackupService.uploadState,
				BackupService.connectResult);

	}

}
