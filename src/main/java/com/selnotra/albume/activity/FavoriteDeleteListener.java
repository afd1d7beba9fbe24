/*
 * Deletes the favorite being edited once the user confirms, then closes the screen and hands
 * result code 8 to the activity that started it.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

/**
 * Favorite delete button listener
 */
class FavoriteDeleteListener implements DialogButtonListener {
    final AddAndEditFavoriteActivity activity;

    FavoriteDeleteListener(AddAndEditFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        dialog.dismiss();
        activity.favoriteManager.delete(activity.position);
        activity.setResult(8);
        activity.finish();
    }
}
