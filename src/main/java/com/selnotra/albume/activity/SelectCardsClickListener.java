/*
 * Opens the card selection screen from the circular menu, then closes the menu with animation so
 * it is not left open behind the new screen.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.view.View;

class SelectCardsClickListener implements View.OnClickListener {

    final MainActivity activity;

    SelectCardsClickListener(MainActivity paramActivity) {activity = paramActivity;}

    @Override
    public void onClick(View v) {
        Intent in = new Intent(activity, SelectCardsActivity.class);
        activity.startActivity(in);
        activity.circularMenu.close(true);
    }
}
