/*
 * Handles the confirm button of the profile logout dialog. It closes the dialog and then starts
 * the activity's logout.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;

class ProfileDialogDismissListener implements DialogButtonListener {
    final ProfileActivity activity;
    ProfileDialogDismissListener(ProfileActivity activity){
        this.activity = activity;
    }
    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        // Dismisses before logout starts, so the confirmation dialog does not stay over the logout
        // progress.
        DialogHelper.dismissDialog(dialog);
        activity.logout();
    }
}
