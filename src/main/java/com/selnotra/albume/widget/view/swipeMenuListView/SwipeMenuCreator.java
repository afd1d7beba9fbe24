package com.selnotra.albume.widget.view.swipeMenuListView;

/**
 * 为列表项创建侧滑菜单
 */
public interface SwipeMenuCreator {
    void createMenu(SwipeMenu menu);
}
