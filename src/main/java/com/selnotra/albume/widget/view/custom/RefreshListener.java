package com.selnotra.albume.widget.view.custom;

/**
 * 下拉刷新被触发
 */
public interface RefreshListener {
    void onRefresh();
}
