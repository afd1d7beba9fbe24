/*
 * Runnable that shows the long bind-failure toast on the activity of the fragment it reaches
 * through its BoxBindCallback.
 */
package com.selnotra.albume.box;

import android.widget.Toast;

import com.selnotra.albume.R;

class BoxBindFailedToast implements Runnable {

	final BoxBindCallback owner;

	BoxBindFailedToast(BoxBindCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.getActivity(), R.string.box_binded_failed_,
				Toast.LENGTH_LONG).show();
	}

}
