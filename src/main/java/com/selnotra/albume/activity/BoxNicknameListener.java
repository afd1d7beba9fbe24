/*
 * Confirm handler of the nickname dialog on the sharing screen. A trimmed, non-empty nickname is
 * sent to the activity for the captured row position, and the dialog closes.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.DialogButtonListener;

class BoxNicknameListener implements DialogButtonListener {

	final BoxSharingActivity activity;
	private final EditText input;
	private final int position;

	BoxNicknameListener(BoxSharingActivity activity, EditText input, int position) {
		this.activity = activity;
		this.input = input;
		this.position = position;
	}

	@Override
	public void onButtonClick(Dialog dialog, Bundle extra) {
		String nickname = input.getText().toString().trim();

		if (nickname != null && !nickname.equals("")) {
			activity.updateNickname(position, nickname, null);
			dialog.dismiss();
		} else {
			// Reached when the input trims to empty, for example "   ", so the dialog stays open
			// for another try.
			Toast.makeText(activity, R.string.please_enter_a_new_nickname, Toast.LENGTH_SHORT) //
					.show();
		}
	}
}
