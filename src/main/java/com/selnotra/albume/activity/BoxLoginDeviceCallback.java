/*
 * Handles the device lookup that follows login. A record with a positive id is stored as the bound
 * device, along with default wifi-only and roaming settings, and the activity is told the device
 * is bound. Otherwise the progress dialog closes and the activity goes on to its app-lock check.
 * The error path only closes the progress dialog.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseRequest.Resultparams;
import com.selnotra.albume.webService.base.ResultCallback;

import java.util.Map;

/**
 * 绑定设备回调
 * 
 */
class BoxLoginDeviceCallback implements ResultCallback {

	final BoxLoginActivity activity;

	BoxLoginDeviceCallback(BoxLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Map result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		result.get(Resultparams.errorMesg.toString()).toString();
	}

	@Override
	public void onSuccess(Map result) {
		if (result.get("device") != null
				&& ((RecordEntity) result.get("device")).getRecordId() > 0) {
			Preference.putLong(SharedPreferencesKey.DeviceId,
					((RecordEntity) result.get("device")).getRecordId());
			Preference.putString(SharedPreferencesKey.Wifi_Only, "open");
			Preference.putString(SharedPreferencesKey.Roaming, "close");

			activity.onDeviceBound();
		} else {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			activity.checkAppLock();

		}
	}

}
