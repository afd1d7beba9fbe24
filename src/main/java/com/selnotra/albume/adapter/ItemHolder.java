package com.selnotra.albume.adapter;

import android.widget.ImageView;

class ItemHolder {
    final MomentDetailAdapter adapter;
    ImageView[] imageViews = new ImageView[3];
    ImageView[] playIcons = new ImageView[3];

    ItemHolder(MomentDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
