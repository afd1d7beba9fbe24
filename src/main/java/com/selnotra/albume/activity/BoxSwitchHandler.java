/*
 * Receives the outcome of a RAID-type switch. It closes the waiting dialog, then acts on the
 * message code: 0 shows success, 1 shows failure and -1 shows an error toast. Any other code only
 * closes the dialog.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selnotra.albume.R;

class BoxSwitchHandler extends Handler {

	final BoxGeneralActivity activity;
	private final Dialog dialog;

	BoxSwitchHandler(BoxGeneralActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		
		switch (msg.what) {
		case 0:
			activity.alertBuilder
					.setMessage(activity.getString(R.string.switch_success)) //
					.setNegativeButton(activity.getString(R.string.ok), null) //
					.create().show();
			
			// On success the label flips: "1T" becomes "2T", and any other text becomes "1T".
			activity.raidTypeView.setText("1T".equals( //
					activity.raidTypeView.getText().toString().trim()) ? //
					"2T" : "1T");
			
			break;
		case 1:
			activity.alertBuilder.setMessage( activity.getString( R.string.switch_failed)) //
					.setNegativeButton(activity.getString(R.string.ok), null) //
					.create().show();
			
			break;
		case -1:
			Toast.makeText(activity, R.string.box_raid_failed,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
