/*
 * Dialog button handler that only closes the dialog it is given; the bundle and the stored
 * activity play no part.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class RemindOkListener implements DialogButtonListener {
	final SelectPhotoActivity activity;

    RemindOkListener(SelectPhotoActivity selectphotoactivity) {
        super();
        activity = selectphotoactivity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle bundle) {
        dialog.dismiss();
    }
}
