/*
 * Sets the horizontal spacing of the print editor's page strip. Items 0, 1, 20 and 21 get their
 * own insets, and the rest are grouped in pairs.
 */
package com.selnotra.albume.activity;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.albume.util.DisplayUtil;

class PrintEditItemDecoration extends RecyclerView.ItemDecoration {
    final PrintEditActivity activity;

    PrintEditItemDecoration(PrintEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // The first item gets 12 dp on its left edge and 8 dp on its right.
        if (position == 0) {
            outRect.set(DisplayUtil.dipToPx(activity, 12.0F), 0, DisplayUtil.dipToPx(activity, 8.0F), 0);
        } else if (position == 21) {
            outRect.set(DisplayUtil.dipToPx(activity, 8.0F), 0, DisplayUtil.dipToPx(activity, 12.0F), 0);
        } else if (position == 1 || position == 20) {
            outRect.set(DisplayUtil.dipToPx(activity, 8.0F), 0, DisplayUtil.dipToPx(activity, 8.0F), 0);
        } else {
            // Even positions get 8 dp on the left only, and odd ones 8 dp on the right only. For
            // example, items 4 and 5 touch each other, with gaps outside the pair.
            if (position % 2 == 0)
                outRect.set(DisplayUtil.dipToPx(activity, 8.0F), 0, 0, 0);
            else
                outRect.set(0, 0, DisplayUtil.dipToPx(activity, 8.0F), 0);
        }
    }
}
