/*
 * Receives the unbind outcome. It closes the waiting dialog, then acts on the code. Code 1 shows
 * success, clears the stored device id and SN, and finishes the activity with RESULT_OK. Code 2
 * shows a failure alert, and other codes do nothing more.
 */
package com.selnotra.albume.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.widget.dialog.DialogHelper;

class BoxUnbindHandler extends Handler {

	final BoxGeneralActivity activity;
	private final Dialog dialog;

	BoxUnbindHandler(BoxGeneralActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissDialog(dialog);
		
		switch (msg.what) {
		case 1:
			activity.alertBuilder
					.setMessage(activity.getString(R.string.box_unbind_success_)) //
					.setNegativeButton(activity.getString(R.string.ok), null) //
					.create().show();
			
			// A zero id and an empty SN are the values BoxMyBoxCallback checks before it shows its
			// bind layout.
			Preference.putLong(SharedPreferencesKey.DeviceId, 0L);
			Preference.putString(SharedPreferencesKey.BoxSN, "");
			
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 2:
			activity.alertBuilder.setMessage( activity.getString( R.string.box_unbind_failed_)) //
					.setNegativeButton(activity.getString(R.string.ok), null) //
					.create().show();
			
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
