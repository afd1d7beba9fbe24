/*
 * Opens the share sheet for the snapshot at the row position that getView captured when it bound
 * this listener.
 */
package com.selnotra.albume.adapter;

import android.view.View;

import com.selnotra.albume.bean.SnapShot;

class ShareClickListener implements View.OnClickListener
{
	final SnapShotAdapter adapter;
	private final int position;
	ShareClickListener(SnapShotAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		 adapter.share(((SnapShot)adapter.snapshots.get(position)));
	}
}
