package com.selnotra.albume.activity;

import android.view.View;

class CircularMenuListener implements com.oguzdev.circularfloatingactionmenu.library.h {

    final MainActivity activity;

    CircularMenuListener(MainActivity paramActivity) {activity = paramActivity;}

    @Override
    public void a(com.oguzdev.circularfloatingactionmenu.library.b menu) {
        activity.shadeView.setVisibility(View.VISIBLE);
        activity.mainLayout.setClickable(false);
        activity.actionBarLayout3.setClickable(false);
    }
    @Override
    public void b(com.oguzdev.circularfloatingactionmenu.library.b menu) {
        activity.shadeView.setVisibility(View.GONE);
        activity.mainLayout.setClickable(true);
        activity.actionBarLayout3.setClickable(true);
    }
}
