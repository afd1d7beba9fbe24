/*
 * Async bitmap callback for the favorite list. It finds the image view in that list whose tag
 * equals the key the loader reports and sets the bitmap on it. The bitmap is dropped when no view
 * still carries that tag or the load returned null.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selnotra.albume.util.BitmapLoadCallback;

class GridImageCallback implements BitmapLoadCallback {

	final FavoriteListAdapter	adapter;

	GridImageCallback(FavoriteListAdapter popularitygridviewadapter) {
		super();
		this.adapter = popularitygridviewadapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String result) {
		ImageView iv_photo1 = (ImageView) adapter.activity.favoriteListView.findViewWithTag(result);
		if (bitmap != null && iv_photo1 != null) {
			iv_photo1.setImageBitmap(bitmap);
		}
	}
}
