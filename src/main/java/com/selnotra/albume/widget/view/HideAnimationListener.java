/*
 * Ends a collapse by taking the menu out of layout and marking the button collapsed. Start and
 * repeat events are ignored.
 */
package com.selnotra.albume.widget.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final FloatActionButton owner;

    HideAnimationListener(FloatActionButton owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // No fillAfter is set, so the view returns to its unanimated state when the set ends. GONE
        // is what keeps it hidden.
        owner.menuLayout.setVisibility(View.GONE);
        owner.expanded = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
