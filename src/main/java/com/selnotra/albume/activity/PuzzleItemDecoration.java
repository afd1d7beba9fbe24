/*
 * Spaces the puzzle editor's item list so each item has equal left and right insets.
 */
package com.selnotra.albume.activity;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.albume.util.DisplayUtil;

class PuzzleItemDecoration extends RecyclerView.ItemDecoration {
    final PuzzleEditActivity activity;

    PuzzleItemDecoration(PuzzleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Each side gets (screenWidth/3 − 60 dp)/2. For example, at 1080 px wide and density 3:
        // (360 − 180)/2 = 90 px, so a 60 dp item plus its insets spans one third of the screen.
        outRect.set(((activity.screenWidth / 3) - DisplayUtil.dipToPx(activity, 60.0F)) / 2, 0, ((activity.screenWidth / 3) - DisplayUtil.dipToPx(activity, 60.0F)) / 2, 0);
    }
}
