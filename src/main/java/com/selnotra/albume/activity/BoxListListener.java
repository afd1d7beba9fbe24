package com.selnotra.albume.activity;

import android.app.Dialog;

import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

/**
 * 其他盒子列表的回调
 */
class BoxListListener implements ResultCallback {

	final OtherBoxActivity activity;
	private final Dialog dialog;

	BoxListListener(OtherBoxActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onError(Map result) {
		DialogHelper.dismissDialog(dialog);
		activity.showBoxes(null);
	}

	@Override
	public void onSuccess(Map result) {
		DialogHelper.dismissDialog(dialog);
		activity.showBoxes((List) result.get("list"));
	}
}
