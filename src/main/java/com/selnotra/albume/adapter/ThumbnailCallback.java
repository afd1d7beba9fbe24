package com.selnotra.albume.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnotra.albume.R;
import com.selnotra.albume.util.BitmapLoadCallback;

/**
 * Fills a moment cover once its image loads, looking the view up by its tag inside the list's
 * parent.
 */
class ThumbnailCallback implements BitmapLoadCallback {
    final MomentEditAdapter adapter;
    private final ViewGroup group;

    ThumbnailCallback(final MomentEditAdapter adapter, final ViewGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final String url) {
        // The url is the key set as the cover's tag; a null result means the row no longer shows
        // that image.
        final ImageView v = (ImageView) group.findViewWithTag(url);
        if (null != bitmap && null != v) {
            v.setImageBitmap(bitmap);
        } else if (null != v) {
            v.setImageResource(R.drawable.friends_sends_pictures_no);
        }
    }

}
