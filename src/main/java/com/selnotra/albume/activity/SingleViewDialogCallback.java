/*
 * Confirms deletion in the single view. It dismisses the delete dialog if it is still showing,
 * deletes the current item through the activity and marks the activity dirty.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

/**
 * 查看界面对话框回调
 */
class SingleViewDialogCallback implements DialogButtonListener {
    final SingleViewActivity activity;

    SingleViewDialogCallback(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle result) {
        if (activity.deleteDialog.isShowing()) {
            activity.deleteDialog.dismiss();
        }

        activity.deleteCurrent();
        activity.dirty = true;
    }
}
