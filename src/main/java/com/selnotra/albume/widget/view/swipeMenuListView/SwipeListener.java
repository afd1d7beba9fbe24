package com.selnotra.albume.widget.view.swipeMenuListView;

/**
 * 列表在顶部下拉、在底部上拉以及长按拖动列表项的回调
 */
public interface SwipeListener {
    /** 在列表顶部继续下拉 */
    void onScrollBegin();

    /** 长按拖动的项从 originPosition 移到了 targetPosition */
    void onMoveItem(int originPosition, int targetPosition);

    /** 在列表底部继续上拉 */
    void onScrollEnd();
}
