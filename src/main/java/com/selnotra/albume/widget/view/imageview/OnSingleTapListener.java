package com.selnotra.albume.widget.view.imageview;

/**
 * 单击图片
 */
public interface OnSingleTapListener {
    void onSingleTap();
}
