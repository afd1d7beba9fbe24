/*
 * Per-cell cache of PhotoAdapter's grid views, stored as the cell's tag so lookups happen once per
 * inflated cell.
 */
package com.selnotra.albume.box;

import android.widget.ImageView;
import android.widget.LinearLayout;

class ViewHolder {
    final SelectPhotoFragment fragment;

    ViewHolder(SelectPhotoFragment fragment) {
        this.fragment = fragment;
    }

    ImageView photoView;
    ImageView checkView;
    LinearLayout overlayLayout;
    LinearLayout selectedLayout;
}
