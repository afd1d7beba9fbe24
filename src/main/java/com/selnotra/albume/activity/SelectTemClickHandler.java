/*
 * Handles a click on a template item by starting the photo selection screen. The intent carries
 * the template, its one-based index, the album name and the private-origin flag from the activity.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.view.View;

import com.selnotra.albume.bean.TemEntity;

class SelectTemClickHandler implements TemItemClickCallback {

	final SelectTemActivity	activity;

	SelectTemClickHandler(SelectTemActivity selecttemactivity) {
		super();
		this.activity = selecttemactivity;
	}

	@Override
	public void onItemClick(View view, int i) {
		TemEntity tem = (TemEntity) view.getTag();
		// The template normally comes from the tag set in bindTemplate. Without one, it is taken
		// from the activity's list by position.
		if (tem == null) {
			tem = (TemEntity) activity.templates.get(i);
		}
		Intent intent = new Intent(activity, SelectPhotoActivity.class);
		intent.putExtra("from_private", activity.fromPrivate);
		// The index sent is one-based. For example, the item at position 0 is sent as 1.
		intent.putExtra("tem_index", i + 1);
		intent.putExtra("tem_tem", tem);
		intent.putExtra("album_name", activity.albumName);
		activity.startActivity(intent);
	}
}
