/*
 * Async bitmap callback for the moment list. It sets the loaded bitmap on the image view in that
 * list tagged with the reported key. This is the cover path getView stores as the tag, so a
 * recycled row showing another cover is not overwritten.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selnotra.albume.util.BitmapLoadCallback;

class MomentImageCallback implements BitmapLoadCallback {

	final MomentListAdapter	adapter;

	MomentImageCallback(MomentListAdapter momentlistadapter) {
		super();
		this.adapter = momentlistadapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String result) {
		ImageView iv_photo1 = (ImageView) adapter.activity.momentListView.findViewWithTag(result);
		if (bitmap != null && iv_photo1 != null) {
			iv_photo1.setImageBitmap(bitmap);
		}
	}
}
