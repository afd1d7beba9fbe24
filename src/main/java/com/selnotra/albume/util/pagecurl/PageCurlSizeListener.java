package com.selnotra.albume.util.pagecurl;

/**
 * CurlView 的大小变化
 */
public interface PageCurlSizeListener {
    void onSizeChanged(int w, int h);
}
