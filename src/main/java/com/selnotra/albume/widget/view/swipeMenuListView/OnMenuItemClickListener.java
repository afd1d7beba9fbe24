package com.selnotra.albume.widget.view.swipeMenuListView;

/**
 * 侧滑菜单项点击回调，返回 false 时菜单收起
 */
public interface OnMenuItemClickListener {
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
