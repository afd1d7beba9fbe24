/*
 * Delivers a thumbnail loaded by ImageLoader to the grid cell whose image view is tagged with the
 * same path. If the cell was recycled to another path or the bitmap is null, nothing is drawn.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selnotra.albume.util.BitmapLoadCallback;

/**
 * 缩略图加载回调类
 */
class ThumbnailLoadCallback implements BitmapLoadCallback{
    final SelectTimelinePhotoAdapter adapter;// 时间列表选择图片适配器


    ThumbnailLoadCallback(SelectTimelinePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String path) {
        ImageView view = (ImageView) adapter.activity.photoGrid.findViewWithTag(path);
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
