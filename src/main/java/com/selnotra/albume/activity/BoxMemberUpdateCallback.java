package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

/**
 * 删除共享用户的回调
 */
class BoxMemberUpdateCallback implements ResultCallback {

	final BoxSharingAdapter adapter;
	private final int position;

	BoxMemberUpdateCallback(BoxSharingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onError(Map result) {
		DialogHelper.dismissDialog(adapter.activity.progressDialog);
		Toast.makeText(adapter.activity, R.string.failure_, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Map result) {
		DialogHelper.dismissDialog(adapter.activity.progressDialog);
		adapter.activity.members.remove(position);
		adapter.notifyDataSetChanged();
	}
}
