package com.selnotra.albume.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.widget.view.imageview.MyImageView;

class HeaderHolder {
    final MomentDetailAdapter adapter;
    MyImageView mainImage;
    TextView title;
    TextView location;
    TextView timeRange;
    TextView num;
    ImageView playIcon;

    HeaderHolder(MomentDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
