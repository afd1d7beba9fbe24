/*
 * Handles the device-registration reply for a BoxDetailFragment. On success it saves the returned
 * device's record id as DeviceId and starts a DeviceListLoader thread to read the box statistics.
 * On error it just dismisses the loading dialog.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class DeviceRegisterCallback2 implements ResultCallback {

	final BoxDetailFragment owner;

	DeviceRegisterCallback2(BoxDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(Map resultMap) {
		DialogHelper.dismissDialog(owner.loadingDialog);

	}

	@Override
	public void onSuccess(Map resultMap) {
		RecordEntity device = (RecordEntity) resultMap.get("device");
		Preference.putLong(SharedPreferencesKey.DeviceId,
				device.getRecordId());
		new Thread(new DeviceListLoader(this)).start();

	}

}
