/*
 * Handles a tap on an album row by handing the row's photos to the selection screens through
 * static fields and the activity's own list, then starting SelectTimelinePhotoActivity for a
 * result.
 */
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
        // Both fields are static on SelectPhotoActivity, so they are set before the picker is
        // launched below.
        SelectPhotoActivity.selectedEntities = photos;
        SelectPhotoActivity.timelineEntities = adapter.activity.photoList;
        if (adapter.activity.timelineEntities == null) {
            adapter.activity.timelineEntities = new ArrayList();
        }
        // Clearing before addAll replaces any photos left from an earlier tap instead of appending
        // to them.
        adapter.activity.timelineEntities.clear();
        adapter.activity.timelineEntities.addAll(photos);
        adapter.activity.startActivityForResult(intent, 291);
    }
}
