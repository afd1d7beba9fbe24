/*
 * Holder for one selected-photo item, with its thumbnail and delete icon. Both views are looked up
 * once when the holder is created, so each bind can reach them directly.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.ImageView;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.view.imageview.MyImageView;

class PhotoViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

	public ImageView			deleteIcon;
	public MyImageView			thumbnail;
	final SelectPhotoActivity	activity;

	public PhotoViewHolder(SelectPhotoActivity selectphotoactivity, View view) {
		super(view);
		this.activity = selectphotoactivity;
		thumbnail = (MyImageView) view.findViewById(R.id.thum_iv);
		deleteIcon = (ImageView) view.findViewById(R.id.del_iv);
	}
}
