/*
 * Refreshes a FavoriteAdapter once an animation ends, so the grid rebuilds only after the delete
 * animation has played.
 */
package com.selnotra.albume.adapter;

import android.view.animation.Animation;

class AnimationRefreshListener implements Animation.AnimationListener {
    final FavoriteAdapter adapter;

    AnimationRefreshListener(final FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    /**
     * Only the end callback acts; start and repeat are ignored.
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
        adapter.notifyDataSetChanged();
    }
}
