/*
 * Opens the timeline photo screen for one moment's photos when a moment row is clicked. It hands
 * over data through static fields and the activity's own selection list rather than intent extras.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class MomentClickListener implements android.view.View.OnClickListener {

	private final ArrayList	momentMetadata;
	final MomentListAdapter	adapter;

	MomentClickListener(MomentListAdapter momentlistadapter, ArrayList arraylist) {
		super();
		this.adapter = momentlistadapter;
		momentMetadata = arraylist;
	}

	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, SelectTimelinePhotoActivity.class);
		// These static fields must be set before the new activity starts reading them.
		SelectPhotoActivity.selectedEntities = momentMetadata;
		SelectPhotoActivity.timelineEntities = adapter.activity.photoList;
		if (adapter.activity.selectedEntities == null) {
			adapter.activity.selectedEntities = new ArrayList();
		}
		// The existing list object is refilled in place, so other holders of that reference see
		// the moment's photos.
		adapter.activity.selectedEntities.clear();
		adapter.activity.selectedEntities.addAll(momentMetadata);

		// The result returns to the list activity's onActivityResult with request code 291.
		adapter.activity.startActivityForResult(intent, 291);
	}
}
