/*
 * Removes one photo from the selection when its delete icon is clicked, then refreshes the
 * activity's selected-count label. The photo is fixed at bind time, and removal matches it by
 * unique id.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.MetadataEntity;

class RemoveItemClickListener implements android.view.View.OnClickListener {

	private final MetadataEntity	photo;
	final PhotoSelectAdapter	adapter;

	RemoveItemClickListener(PhotoSelectAdapter photoselectadapter, MetadataEntity metadataentity) {
		super();
		this.adapter = photoselectadapter;
		photo = metadataentity;
	}

	public void onClick(View view) {
		adapter.removePhoto(photo);
		adapter.getSelectedCount();
		// The format gets the current count and the maximum count, with the maximum passed twice.
		// This is the same label the check listeners update.
		adapter.activity.countView.setText(adapter.activity.getString(
				 R.string.select_photo_number_format,
				new Object[] { Integer.valueOf(adapter.activity.selectedAdapter.getSelectedCount()),
						Integer.valueOf(adapter.activity.maxPhotoCount), Integer.valueOf(adapter.activity.maxPhotoCount) }));

	}

}
