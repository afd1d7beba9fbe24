/*
 * Dialog key listener that consumes back-key events with a repeat count of zero, so a plain back
 * press does nothing while the dialog is up; every other key is passed on.
 */
package com.selnotra.albume.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadingKeyListener implements DialogInterface.OnKeyListener{
    final LoadingDialogBuilder builder;

    LoadingKeyListener(LoadingDialogBuilder builder){
        this.builder = builder;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 点击后退按钮后什么也不做
            return true;
        } else {
            // Returning false lets the dialog handle the key as it normally would.
            return false;
        }
    }
}
