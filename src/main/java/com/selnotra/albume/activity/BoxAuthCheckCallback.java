/*
 * Finishes an authorization check on the login screen. On success it compares each returned entry
 * with the stored SN, closes the progress dialog and passes control to the activity's app-lock
 * check. On error it only closes the progress dialog, so nothing further runs.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.bean.KeyValueEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseRequest.Resultparams;
import com.selnotra.albume.webService.base.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 返回列表中含有本机SN时，记为已授权
 * 
 */
class BoxAuthCheckCallback implements ResultCallback {

	final BoxLoginActivity activity;

	BoxAuthCheckCallback(BoxLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Map result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		result.get(Resultparams.errorMesg.toString()).toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map result) {
		List<KeyValueEntity> list = (List<KeyValueEntity>) result.get("list");

		// Every entry is compared, so a duplicate match only rewrites the same state. With no
		// match, the stored state is left as it was, not cleared.
		for (KeyValueEntity entity : list) {
			if (Preference.getString(SharedPreferencesKey.SN).equals(entity.getValue())) {
				Preference.putString(SharedPreferencesKey.AuthorizationState, "Authorizated");
			}
		}

		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		activity.checkAppLock();
	}

}
