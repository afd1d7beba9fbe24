package com.selnotra.albume.widget.view.swipeMenuListView;

/**
 * 列表项开始和结束侧滑
 */
public interface OnSwipeListener {
    void onItemSwipeStart(int position);

    void onItemSwipeEnd(int position);
}
