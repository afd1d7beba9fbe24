/*
 * Feeds the page curl view with album pages built from a flat list of photo paths. Each page pairs
 * photos 2i and 2i+1 as its left and right sides, and page changes are forwarded to the UI thread
 * to update the label.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.util.pagecurl.PageCurlPage;
import com.selnotra.albume.util.pagecurl.PageCurlProvider;

import java.util.List;

/**
 * Description: page curl view photo album provider<br>
 */
public class PreviewPageProvider implements PageCurlProvider {
    final PreviewActivity activity;
    private List photos;

    public PreviewPageProvider(PreviewActivity act, List paths) {
        activity = act;
        photos = paths;
    }


    /**
     * Returns null for a null or empty path. Otherwise it loads the image and scales it to a width
     * of half the screen minus activity.pageCount, with the last argument true for odd
     * (right-hand) indices.
     */
    private Bitmap createPageBitmap(int width, int height, int index) {
        return (photos.get(index) == null || photos.get(index) == "") ? null :
            activity.scaleBitmap(
                ImageLoader.getInstance().loadBitmap((String) photos.get(index), new Point(0, 0)),
                activity.screenWidth / 2 - activity.pageCount,
                -1,
                index % 2 != 0);
    }

    @Override
    public int getPageCount() {
        // Two photos per page. For example, 8 paths give 4 pages and 7 paths give 3.
        return photos.size() / 2;
    }

    /**
     * 页面变化回调
     *
     * @param page 当前页
     */
    @Override
    public void onPageChanged(final int page) {
        // The curl view may call this off the UI thread, so the label update is posted through
        // runOnUiThread.
        activity.runOnUiThread(new PageChangeRunnable(this, page));
    }

    @Override
    public void fillPages(PageCurlPage page, int width, int height, int forIndex) {
        // For example, forIndex 2 uses photos 4 and 5.
        int l = forIndex * 2, r = forIndex * 2 + 1;

        Bitmap left = createPageBitmap(width, height, l);
        // A missing photo leaves that side of the page as it was instead of setting a null bitmap.
        if (left != null) page.setBitmap(left, 1);
        Bitmap right = createPageBitmap(width, height, r);
        if (right != null) page.setBitmap(right, 2);
    }
}
