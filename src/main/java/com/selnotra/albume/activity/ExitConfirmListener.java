/*
 * Handles the confirm button of the exit dialog on the print editor. It deletes the temporary
 * album cache, closes the dialog and finishes the activity.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.model.CacheCleaner;
import com.selnotra.albume.widget.dialog.DialogButtonListener;

class ExitConfirmListener implements DialogButtonListener {
    final PrintEditActivity activity;

    ExitConfirmListener(PrintEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        // The cache is cleared before the activity finishes, so the temporary album files do not
        // outlive the edit session.
        CacheCleaner.clearAll(MyApplication.getAppContext(), AppConfig.albumTempDir);
        dialog.dismiss();
        activity.finish();
    }
}
