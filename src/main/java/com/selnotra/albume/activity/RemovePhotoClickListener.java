/*
 * Click handler that removes the photo at a fixed position from the activity's metadata list and
 * records its unique id. It then asks the activity to refresh.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.model.datasource.IUIMetadata;

class RemovePhotoClickListener implements android.view.View.OnClickListener {

	final FavoritePhotoAdapter	adapter;
	private final int					position;

	RemovePhotoClickListener(FavoritePhotoAdapter favoritephotoadapter, int i) {
		super();
		this.adapter = favoritephotoadapter;
		position = i;
	}

	public void onClick(View view) {
		// The id is read before removal, because afterwards this position holds a different entry
		// or none.
		adapter.activity.removedIds.add(((IUIMetadata) adapter.activity.metadataList.get(position)).getUniqueId());
		adapter.activity.metadataList.remove(position);
		adapter.activity.refreshPhotos();
	}
}
