/*
 * Opens the template selection screen from the circular menu, passing the photo album title as
 * album_name, and then closes the menu.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.view.View;

import com.selnotra.albume.R;

class SelectPhotoClickListener implements View.OnClickListener {

    final MainActivity activity;

    SelectPhotoClickListener(MainActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onClick(View v) {
        // Sets the static selectMark on SelectPhotoActivity before the launch, and the value stays
        // there until other code overwrites it.
        SelectPhotoActivity.selectMark = "select_mark";
        Intent in = new Intent(activity, SelectTemActivity.class);
        in.putExtra("album_name", activity.getString(R.string.photo_album));
        activity.startActivity(in);
        activity.circularMenu.close(true);
    }
}
