package com.selnotra.albume.widget.view.imageview;

import android.view.View;

/**
 * 单击图片，view 为被点击的图片
 */
public interface OnSingleTapListener2 {
    void onSingleTap(View view);
}
