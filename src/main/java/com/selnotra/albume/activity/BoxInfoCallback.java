/*
 * Fills the device-information screen from a device query. Both paths close the progress dialog
 * and set the network label: offline with an alert on error, online on success. On success the
 * returned record sets the role label, enables name editing for admins and stores a non-empty box
 * name.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class BoxInfoCallback implements ResultCallback {

	final BoxGeneralActivity activity;

	BoxInfoCallback(BoxGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Map result) {
		DialogHelper.dismissDialog(activity.progressDialog);
		activity.alertBuilder
				.setMessage(activity.getString(R.string.failed_to_obtain_device_information)) //
				.setNegativeButton(activity.getString(R.string.ok), null) //
				.create().show();

		activity.networkStatusView.setText(R.string.offline);

	}

	@Override
	public void onSuccess(Map result) {
		DialogHelper.dismissDialog(activity.progressDialog);
		activity.networkStatusView.setText(R.string.online);

		RecordEntity entity = (RecordEntity) result.get("device");

		if (entity != null) {
			String[] spinnerNames = activity.getResources().getStringArray(R.array.spinnername);

			String boxName = entity.getTitle();
			// Maps the role code to an index into the spinnername array: "admin" gives 0, "user"
			// gives 1 and any other code gives 2.
			int index = entity.getCode().equals("admin") ? 0
					: (entity.getCode().equals("user") ? 1 : 2);
			activity.adminView.setText(spinnerNames[index]);

			if (entity.getCode().equalsIgnoreCase("admin")) {
				activity.boxNameEdit.setEnabled(true);
			}

			// A null or empty title leaves the stored name and the edit text as they were.
			if (boxName != null && boxName.length() > 0) {
				Preference.putString(SharedPreferencesKey.BoxName, boxName);
				activity.boxNameEdit.setText(boxName);
			}
		}
	}
}
