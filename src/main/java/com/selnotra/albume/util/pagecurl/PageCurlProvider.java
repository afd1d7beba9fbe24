package com.selnotra.albume.util.pagecurl;

/**
 * CurlView 的页面来源
 */
public interface PageCurlProvider {
    /** 页数（每页有正反两面） */
    int getPageCount();

    /** 显示的页码变化 */
    void onPageChanged(int page);

    /** 把第 index 页的图片填入 page，width/height 为一面的大小 */
    void fillPages(PageCurlPage page, int width, int height, int index);
}
