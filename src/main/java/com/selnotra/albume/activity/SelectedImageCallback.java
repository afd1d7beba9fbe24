/*
 * Async bitmap callback for the selected-photo strip. It sets the loaded bitmap on the recycler
 * item tagged with the reported path. Nothing happens when the load failed or no view still
 * carries that tag.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selnotra.albume.util.BitmapLoadCallback;

class SelectedImageCallback implements BitmapLoadCallback {

	final PhotoSelectAdapter	adapter;

	SelectedImageCallback(PhotoSelectAdapter photoselectadapter) {
		super();
		this.adapter = photoselectadapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String result) {
		ImageView iv_photo1 = (ImageView) adapter.activity.photoRecycler.findViewWithTag(result);
		if (bitmap != null && iv_photo1 != null) {
			iv_photo1.setImageBitmap(bitmap);
		}
	}
}
