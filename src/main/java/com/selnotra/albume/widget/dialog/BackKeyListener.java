/*
 * Dialog key listener that swallows the initial Back press, so Back does not dismiss the dialog.
 */
package com.selnotra.albume.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final LoadingDialogBuilder2 owner;
    BackKeyListener(LoadingDialogBuilder2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Only a first press, with repeat count 0, returns true as handled. Other keys and
        // held-key repeats return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            //屏蔽返回键
            return true;
        }
        return false;
    }
}
