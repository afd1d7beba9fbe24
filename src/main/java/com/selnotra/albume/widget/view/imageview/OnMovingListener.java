package com.selnotra.albume.widget.view.imageview;

/**
 * 放大后的图片开始和结束拖动
 */
public interface OnMovingListener {
    void onMovingStart();

    void onMovingEnd();
}
