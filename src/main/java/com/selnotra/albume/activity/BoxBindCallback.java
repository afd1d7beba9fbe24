/*
 * Handles the bind-device reply for the my-box screen. On success it saves the SN and the device
 * id from the server, then opens the bound-setup screen for that SN. On failure it only shows a
 * toast.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.ResultCallback;

import java.util.Map;

/**
 * 绑定设备回调
 * 
 */
class BoxBindCallback implements ResultCallback {

	final BoxMyBoxActivity activity;
	private final String sn;

	BoxBindCallback(BoxMyBoxActivity activity, String sn) {
		this.activity = activity;
		this.sn = sn;
	}

	@Override
	public void onError(Map result) {
		Toast.makeText(activity, R.string.box_binded_failed_, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(Map result) {
		Preference.putString(SharedPreferencesKey.BoxSN, sn);
		// The reply must hold device_id as a Long. The cast fails on any other type, and unboxing
		// fails on null.
		Preference.putLong(SharedPreferencesKey.DeviceId, ((Long) result.get("device_id")).longValue());

		Intent intent = new Intent(activity, BoxBindedSetActivity.class);
		intent.putExtra(BoxBindedSetActivity.dataKey, sn);
		activity.startActivityForResult(intent, 500);
	}
}
