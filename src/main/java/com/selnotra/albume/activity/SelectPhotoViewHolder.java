/*
 * Holds the photo view and selection marker of one grid item. SelectTimelinePhotoAdapter stores
 * the holder in the view's tag, so a recycled cell reuses these references instead of searching
 * the layout again on every getView.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.ImageView;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.view.imageview.MyImageView;

/**
 * ViewHolder用于存放一个图片item中的所有控件
 */
class SelectPhotoViewHolder {
    final SelectTimelinePhotoActivity activity;     // 时间列表选择图片

    MyImageView photoView;   // 图片
    ImageView selectView;    // 选中标识

    public SelectPhotoViewHolder(SelectTimelinePhotoActivity activity, View view) {
        this.activity = activity;

        photoView = (MyImageView) view.findViewById(R.id.photo_miv);
        selectView = (ImageView) view.findViewById(R.id.select_iv);
    }
}
