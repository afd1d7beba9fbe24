/*
 * Handles confirmation that the current item should become private. It closes the dialog, marks
 * and saves the item at activity.currentIndex as private, shows a toast, starts the delete
 * animation on the pager and flags the activity as dirty. The item itself stays in activity.items
 * here.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.widget.dialog.DialogButtonListener;

/**
 * 设为私有对话框回调
 */
class SetPrivateDialogCallback implements DialogButtonListener {
    final SingleViewActivity activity;

    SetPrivateDialogCallback(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle result) {
        dialog.dismiss();

        // 设为私有后，需要从pager中移除当前项，播放动画
        ((IUIMetadata) activity.items.get(activity.currentIndex)).setPrivate(1);
        ((IUIMetadata) activity.items.get(activity.currentIndex)).updatePrivate();

        Toast.makeText(activity, R.string.add_to_private, Toast.LENGTH_SHORT).show();

        activity.pager.setAnimation(activity.deleteAnimation);
        activity.pager.startAnimation(activity.deleteAnimation);

        activity.dirty = true;
    }
}
