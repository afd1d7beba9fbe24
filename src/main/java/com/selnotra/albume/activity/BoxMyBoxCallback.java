/*
 * Handles the device query of the my-box screen. It closes the progress dialog, records a returned
 * device with a positive id, chooses the bind or the bound layout, then shows the content. On
 * error only the progress dialog closes, so the content is not revealed.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class BoxMyBoxCallback implements ResultCallback {

	final BoxMyBoxActivity activity;

	BoxMyBoxCallback(BoxMyBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Map result) {
		DialogHelper.dismissDialog(activity.progressDialog);
	}

	@Override
	public void onSuccess(Map result) {
		DialogHelper.dismissDialog(activity.progressDialog);

		if (result.get("device") != null
				&& ((RecordEntity) result.get("device")).getRecordId() > 0) {
			Preference.putLong(SharedPreferencesKey.DeviceId,
					((RecordEntity) result.get("device")).getRecordId());
			activity.deviceBound = true;
		}

		// The bind layout appears only when no device id and no SN are stored. Either one alone
		// selects the bound layout, for example DeviceId 0 with a saved SN.
		if (Preference.getLong(SharedPreferencesKey.DeviceId) <= 0
				&& Preference.getString(SharedPreferencesKey.BoxSN).equals("")) {
			activity.bindLayout.setVisibility(View.VISIBLE);
			activity.boundLayout.setVisibility(View.GONE);
		} else {
			activity.boundLayout.setVisibility(View.VISIBLE);
			activity.bindLayout.setVisibility(View.GONE);
		}

		activity.contentView.setVisibility(View.VISIBLE);
	}
}
