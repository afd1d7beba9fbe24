package com.selnotra.albume.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class FavoritePhotoHolder {
    final AddAndEditFavoriteActivity activity;
    RelativeLayout container;
    ImageView photoView;
    ImageView selectedMark;
    ImageView deleteView;

    FavoritePhotoHolder(AddAndEditFavoriteActivity activity) {
        this.activity = activity;
    }
}
