/*
 * Applies the choice from the profile item picker dialog to the gender field.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class ProfileItemEditListener implements DialogButtonListener {
    final ProfileActivity activity;
    ProfileItemEditListener(ProfileActivity activity){
        this.activity = activity;
    }
    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        // Reads the chosen label from the "item" extra. This listener does not close the dialog.
        String item = data.getString("item");
        // Only the on-screen text changes here; it is not saved.
        activity.genderText.setText(item);
    }
}
