/*
 * Caches a grid cell's container, photo view and selection icon, kept in the cell's tag by
 * PhotoGridAdapter.
 */
package com.selnotra.albume.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Photo grid item
 */
class PhotoGridViewHolder {
    RelativeLayout container;
    ImageView photoView;
    ImageView selectedIcon;
    final DeletePhotosActivity activity;

    PhotoGridViewHolder(DeletePhotosActivity activity) {
        this.activity = activity;
    }

}
