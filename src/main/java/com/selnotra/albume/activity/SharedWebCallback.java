/*
 * Turns the user list returned by the web request into SharedUser rows for SharedActivity and
 * hands them to its adapter. Both outcomes dismiss the loading dialog, and an error is only
 * logged. Each record becomes one user, named by its remark or, when the remark is null or empty,
 * by its note. A record whose create time equals the stored user id is left out.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享回调
 */
class SharedWebCallback implements ResultCallback {
    final SharedActivity activity;

    SharedWebCallback(SharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Map result) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        Logger.error(SharedActivity.simpleName, "TraverseUserDeviceRequest Result: ERROR");
    }

    @Override
    public void onSuccess(Map result) {
        DialogHelper.dismissDialog(activity.loadingDialog);

        List list = (List) result.get("list");
        // New users are appended to any existing userList, so a second successful response adds to
        // the rows already present.
        if (activity.userList == null) {
            activity.userList = new ArrayList<>();
        }
        long userId = Preference.getLong(SharedPreferencesKey.UserId);
        for (int i = 0; i < list.size(); i++) {
            RecordEntity entity = (RecordEntity) list.get(i);

            if (userId != entity.getCreateTime()) {
                String note;
                if (entity.getRemark() == null || entity.getRemark().equals("")) {
                    note = entity.getNote();
                } else {
                    note = entity.getRemark();
                }

                activity.userList.add(new SharedUser(activity, note, entity.getCreateTime()));
            }
        }

        // setUsers also resets every checked flag to false, so no user starts out selected.
        activity.adapter.setUsers(activity.userList);
    }
}
