/*
 * Loads the member list for the sharing screen, removes the signed-in user from it and refreshes
 * the display. On error it only closes the progress dialog.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

class BoxSharingListCallback implements ResultCallback {

	final BoxSharingActivity activity;

	BoxSharingListCallback(BoxSharingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Map result) {
		DialogHelper.dismissDialog(activity.progressDialog);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map result) {
		DialogHelper.dismissDialog(activity.progressDialog);

		if (activity.members == null) {
			activity.members = (List<RecordEntity>) result.get("list");
		} else {
			// Later loads refill the same list object instead of replacing it, so anything holding
			// that reference sees the new contents.
			activity.members.clear();
			activity.members.addAll((List<RecordEntity>) result.get("list"));
		}

		// 列表中去掉当前用户
		long userId = Preference.getLong(SharedPreferencesKey.UserId);
		int position = -1;
		for (int i = 0; i < activity.members.size(); i++) {
			// Only the first entry whose create time equals the stored user id is removed. With no
			// match, the list is kept whole.
			if (activity.members.get(i).getCreateTime() == userId) {
				position = i;
				break;
			}
		}
		if (position != -1) {
			activity.members.remove(position);
		}
		activity.refreshList();
	}
}
