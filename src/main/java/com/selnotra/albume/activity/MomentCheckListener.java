/*
 * Reacts to the check box of one moment row by adding or removing all of that moment's photos in
 * the shared selection adapter. It then re-sorts the selection by timestamp and refreshes the
 * selected-count label. The photo list is fixed when the listener is created, so each bind of a
 * row gets a new listener holding that row's current photos.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.MetadataEntity;

import java.util.ArrayList;
import java.util.Iterator;

class MomentCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final ArrayList	metadataList;
	final MomentListAdapter	adapter;

	MomentCheckListener(MomentListAdapter momentlistadapter, ArrayList arraylist) {
		super();
		this.adapter = momentlistadapter;
		metadataList = arraylist;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// An empty or null photo list leaves the selection untouched, and the selection strip is
		// not shown.
		if (metadataList == null || metadataList.size() == 0) {
			return;
		}
		// The selection strip is made visible on any real toggle, including an uncheck.
		if (adapter.activity.selectedLayout.getVisibility() != 0) {
			adapter.activity.selectedLayout.setVisibility(View.VISIBLE);
		}
		if (flag != false) {
			Iterator iterator = metadataList.iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				MetadataEntity metadataentity = (MetadataEntity) iterator.next();
				// Photos already selected, compared by unique id, are skipped here. addPhoto
				// separately sets duplicateFound when the list already holds an equal entry.
				if (!adapter.activity.selectedAdapter.containsPhoto(metadataentity)) {
					adapter.activity.selectedAdapter.addPhoto(metadataentity);
				}
			}
			while (true);
			// The flag is cleared before the toast, so a later toggle only reports duplicates it
			// found itself.
			if (adapter.activity.selectedAdapter.duplicateFound) {
				adapter.activity.selectedAdapter.duplicateFound = false;
				Toast.makeText(adapter.activity, "已为您剔除重复照片", 0).show();
			}
		} else {
			Iterator iterator1 = metadataList.iterator();
			do {
				if (!iterator1.hasNext()) {
					break;
				}
				MetadataEntity metadataentity1 = (MetadataEntity) iterator1.next();
				adapter.activity.selectedAdapter.removePhoto(metadataentity1);
			}
			while (true);
		}
		// Sorting is skipped when nothing is selected. Otherwise the whole selection is reordered
		// and rebound after every toggle.
		if (adapter.activity.selectedAdapter.getSelectedCount() != 0) {
			adapter.activity.selectedAdapter.sortByTimestamp();
		}
		// The format receives the current count and the maximum count, and the maximum is passed
		// twice.
		adapter.activity.countView.setText(adapter.activity.getString(R.string.select_photo_number_format,
				new Object[] { Integer.valueOf(adapter.activity.selectedAdapter.getSelectedCount()),
						Integer.valueOf(adapter.activity.maxPhotoCount), Integer.valueOf(adapter.activity.maxPhotoCount) }));

	}
}
