package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.DialogHelper;

class UnbindHandler extends Handler {

	final OtherBoxActivity activity;
	private final Dialog dialog;
	private final int boxIndex;

	UnbindHandler(OtherBoxActivity activity, Dialog dialog, int boxIndex) {
		this.activity = activity;
		this.dialog = dialog;
		this.boxIndex = boxIndex;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissDialog(dialog);

		switch (msg.what) {
		case 1:
			activity.boxes.remove(boxIndex);
			activity.boxAdapter.notifyDataSetChanged();
			activity.updateEmptyState();
			activity.alertBuilder.setMessage(activity.getString(R.string.box_unbind_success_))
					.setNegativeButton(activity.getString(R.string.ok), null).create().show();
			break;
		case 2:
			activity.alertBuilder.setMessage(activity.getString(R.string.box_unbind_failed_))
					.setNegativeButton(activity.getString(R.string.ok), null).create().show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
