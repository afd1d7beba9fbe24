package com.selnotra.albume.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class AlbumClickListener implements View.OnClickListener {
	final FavoriteListAdapter adapter;
	private final ArrayList photos;

    AlbumClickListener(FavoriteListAdapter favoritelistadapter, ArrayList arraylist) {
        super();
        adapter = favoritelistadapter;
        photos = arraylist;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, SelectTimelinePhotoActivity.class);
        SelectPhotoActivity.selectedEntities = photos;
        SelectPhotoActivity.timelineEntities = adapter.activity.photoList;
        if (adapter.activity.timelinePhotos == null) {
            adapter.activity.timelinePhotos = new ArrayList();
        }
        adapter.activity.timelinePhotos.clear();
        adapter.activity.timelinePhotos.addAll(photos);
        adapter.activity.startActivityForResult(intent, 291);
    }
}
