package com.selnotra.albume.activity;

import android.app.Dialog;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

/**
 * 解绑其他盒子前验证密码的回调
 */
class UnbindBoxListener implements ResultCallback {

	final OtherBoxActivity activity;
	private final Dialog dialog;
	private final int boxIndex;

	UnbindBoxListener(OtherBoxActivity activity, Dialog dialog, int boxIndex) {
		this.activity = activity;
		this.dialog = dialog;
		this.boxIndex = boxIndex;
	}

	@Override
	public void onError(Map result) {
		DialogHelper.dismissDialog(dialog);
		activity.alertBuilder.setMessage(activity.getString(R.string.password_is_wrong_))
				.setNegativeButton(activity.getString(R.string.ok), null).create().show();
	}

	@Override
	public void onSuccess(Map result) {
		RecordEntity box = (RecordEntity) activity.boxes.get(boxIndex);
		activity.startUnbind(box.getRecordId(), boxIndex, dialog);
	}
}
