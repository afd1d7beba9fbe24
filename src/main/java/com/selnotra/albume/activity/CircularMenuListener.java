/*
 * Keeps the main screen in step with the circular floating menu: opening it shows the shade
 * overlay and stops the main layout and the action bar from taking clicks.
 */
package com.selnotra.albume.activity;

import android.view.View;

class CircularMenuListener implements com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu.MenuStateChangeListener {

    final MainActivity activity;

    CircularMenuListener(MainActivity paramActivity) {activity = paramActivity;}

    @Override
    public void onMenuOpened(com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu menu) {
        activity.shadeView.setVisibility(View.VISIBLE);
        activity.mainLayout.setClickable(false);
        activity.actionBarLayout3.setClickable(false);
    }
    @Override
    public void onMenuClosed(com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu menu) {
        // Undoes exactly the three changes made in onMenuOpened, so any change to one callback
        // must be matched in the other.
        activity.shadeView.setVisibility(View.GONE);
        activity.mainLayout.setClickable(true);
        activity.actionBarLayout3.setClickable(true);
    }
}
