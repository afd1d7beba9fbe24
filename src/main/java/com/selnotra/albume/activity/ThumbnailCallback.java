/*
 * Receives a loaded bitmap for a path and shows it in the photo grid view carrying that path as
 * its tag. It does nothing when the bitmap is null or no view has the tag, for example after the
 * view was reused for another path.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbnailCallback implements com.selnotra.albume.util.BitmapLoadCallback {
	final FavoritePhotoAdapter holder;

    ThumbnailCallback(FavoritePhotoAdapter favoritephotoadapter) {
        super();
        holder = favoritephotoadapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String s) {
        // the image view is tagged with the path it is waiting for
        ImageView imageview = (ImageView) holder.activity.photoGrid.findViewWithTag(s);
        if (bitmap != null && imageview != null) {
            imageview.setImageBitmap(bitmap);
        }
    }
}
