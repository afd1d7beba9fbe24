/*
 * Marks the floating menu expanded when its show animation ends. show() already made the menu
 * visible, so only the flag changes here.
 */
package com.selnotra.albume.widget.view;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

    final FloatActionButton owner;

    ShowAnimationListener(FloatActionButton owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.expanded = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
