package com.selnotra.albume.widget.view.dragGridView;

/**
 * DragGridView 的适配器实现：拖动中的项和拖动结束后的移动
 */
public interface DragListener {
    /** 正在拖动的项，-1 表示没有 */
    void setSelectedPosition(int selectedPosition);

    /** 把 from 处的项移到 to 处 */
    void onItemMoved(int from, int to);
}
