/*
 * Puts an asynchronously loaded bitmap into the grid cell whose image view is tagged with the same
 * path; if no view carries that tag any more, or the bitmap is null, nothing changes.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selnotra.albume.util.BitmapLoadCallback;

/**
 * Photo loading callback
 */
class PhotoLoadCallback implements BitmapLoadCallback {
    final PhotoGridAdapter adapter;

    PhotoLoadCallback(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String localPath) {
        ImageView photoImage = (ImageView)adapter.activity.gridView.findViewWithTag(localPath);
        if(bitmap != null && photoImage != null){
            photoImage.setImageBitmap(bitmap);
        }
    }
}
