/*
 * Swipe listener for the moment list whose start and end callbacks take no action.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.widget.view.swipeMenuListView.OnSwipeListener;

class SwipeStateListener implements OnSwipeListener {
    final MomentListFragment fragment;

    SwipeStateListener(MomentListFragment momentListFragment) {
        this.fragment = momentListFragment;
    }

    @Override
    public void onItemSwipeStart(int position) {
    }

    @Override
    public void onItemSwipeEnd(int position) {
    }
}
