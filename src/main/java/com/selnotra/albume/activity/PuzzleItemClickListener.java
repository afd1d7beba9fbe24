/*
 * Forwards clicks on the puzzle editor's item list to the activity, which shows the page at that
 * position.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.adapter.OnItemClickListener;

class PuzzleItemClickListener implements OnItemClickListener{
    final PuzzleEditActivity activity;
    PuzzleItemClickListener(PuzzleEditActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, int position) {
        activity.showPage(position);
    }
}
