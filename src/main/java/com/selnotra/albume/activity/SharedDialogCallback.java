/*
 * Closes SharedActivity whichever dialog button is pressed. Neither the dialog nor the result
 * bundle is read.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

/**
 * 分享对话框回调
 */
class SharedDialogCallback implements DialogButtonListener {
    final SharedActivity activity;

    SharedDialogCallback(SharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle result) {
        activity.finish();
    }
}
