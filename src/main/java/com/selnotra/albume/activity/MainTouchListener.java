/*
 * Closes the circular menu when the touched view is hit, hiding the shade and closing the menu
 * with animation.
 */
package com.selnotra.albume.activity;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    MainTouchListener(MainActivity paramActivity) {
        activity = paramActivity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        activity.shadeView.setVisibility(View.GONE);
        activity.circularMenu.close(true);
        // Returning true consumes each touch, so this view handles the whole gesture.
        return true;
    }
}
