/*
 * Button handler of a dialog on the device screen. It closes the dialog, then passes the text
 * typed into the given field to the activity's unbindBox overload that takes a string.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class BoxNameDialogListener implements DialogButtonListener {

	final BoxGeneralActivity activity;
	private final EditText input;

	BoxNameDialogListener(BoxGeneralActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onButtonClick(Dialog dialog, Bundle extra) {
		dialog.dismiss();
		activity.unbindBox(input.getText().toString());
	}
}
