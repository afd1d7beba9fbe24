package com.selnotra.albume.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.CustomDialogBuilder;

/**
 * 解绑其他盒子：先输入密码
 */
class UnbindClickListener implements View.OnClickListener {

	final BoxAdapter adapter;
	private final int position;

	UnbindClickListener(BoxAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		OtherBoxActivity activity = adapter.activity;
		View unbindView = LayoutInflater.from(activity).inflate(R.layout.other_box_unbind_dialog, null);
		EditText pwdEditText = (EditText) unbindView.findViewById(R.id.pwdEditText);
		new CustomDialogBuilder(activity).setTitle(activity.getString(R.string.Unbind)).setCustomView(unbindView)
				.setPositiveButton(activity.getString(R.string.cancle), null)
				.setNegativeButton(activity.getString(R.string.ok), new UnbindConfirmListener(activity, pwdEditText, position))
				.create().show();
	}
}
