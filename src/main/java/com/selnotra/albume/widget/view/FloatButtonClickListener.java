/*
 * Toggles the floating menu on each tap: hides it if expanded, shows it otherwise. It then flips
 * the shared flag at once, before the animation listeners set it again at the end.
 */
package com.selnotra.albume.widget.view;

import android.view.View;

class FloatButtonClickListener implements View.OnClickListener {

    final FloatActionButton owner;
    FloatButtonClickListener(FloatActionButton owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.expanded) {
            owner.hide();
        } else {
            owner.show();
        }
        owner.expanded = !owner.expanded;
    }

}
