/*
 * holds the container, thumbnail and selection-mark views of one add-photos grid cell, so
 * PhotoGridAdapter2 can rebind recycled cells
 */
package com.selnotra.albume.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class FavoritePhotoViewHolder
{
    final AddPhotosActivity activity;
    RelativeLayout          itemLayout;
    ImageView               photoImage;
    ImageView               selectedMark;

    FavoritePhotoViewHolder( AddPhotosActivity addphotosactivity )
    {
        activity = addphotosactivity;
    }
}
