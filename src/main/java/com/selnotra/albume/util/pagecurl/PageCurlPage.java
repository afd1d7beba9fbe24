package com.selnotra.albume.util.pagecurl;

import android.graphics.Bitmap;

/**
 * 一页的两面：SIDE_FRONT（两页显示时在左）和 SIDE_BACK（两页显示时在右）
 */
public class PageCurlPage {

    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;

    private Bitmap front;
    private Bitmap back;

    public void setBitmap(Bitmap bitmap, int side) {
        if (side == SIDE_FRONT) {
            front = bitmap;
        } else if (side == SIDE_BACK) {
            back = bitmap;
        }
    }

    Bitmap getBitmap(int side) {
        return side == SIDE_FRONT ? front : back;
    }

    void recycle() {
        if (front != null) {
            front.recycle();
        }
        if (back != null) {
            back.recycle();
        }
        front = back = null;
    }
}
