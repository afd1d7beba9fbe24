/*
 * Runnable that shows the short connection-failure toast, reaching the activity through
 * DeviceListLoader, its callback and the fragment.
 */
package com.selnotra.albume.box;

import android.widget.Toast;

import com.selnotra.albume.R;

class ConnectFailedToast implements Runnable {

	final DeviceListLoader owner;

	ConnectFailedToast(DeviceListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.owner.getActivity(), R.string.connect_falied,
				Toast.LENGTH_SHORT).show();
	}

}
