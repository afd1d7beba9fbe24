package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class UnbindConfirmListener implements DialogButtonListener {

	final OtherBoxActivity activity;
	private final EditText input;
	private final int position;

	UnbindConfirmListener(OtherBoxActivity activity, EditText input, int position) {
		this.activity = activity;
		this.input = input;
		this.position = position;
	}

	@Override
	public void onButtonClick(Dialog dialog, Bundle extra) {
		dialog.dismiss();
		activity.unbindBox(input.getText().toString(), position);
	}
}
