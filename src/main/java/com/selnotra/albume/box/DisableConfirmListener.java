/*
 * Handles the positive button of the disable confirmation. It marks the moment at the captured
 * position as disabled and persists it, then removes it from both the displayed list and the
 * manager's list and refreshes the adapter.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;

class DisableConfirmListener implements DialogButtonListener {
    private final int position;
    final MomentMenuListener menuListener;

    DisableConfirmListener(MomentMenuListener momentMenuListener, int position) {
        this.menuListener = momentMenuListener;
        this.position = position;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle bundle) {
        dialog.dismiss();
        // The flag is set and saved while the entry is still at this index; after the removal
        // below, the index refers to the next moment.
        menuListener.fragment.moments.get(position).setEnable(0);
        menuListener.fragment.moments.get(position).update();
        // The same index is removed from both lists, which stay aligned only while they share one
        // order.
        menuListener.fragment.moments.remove(position);
        menuListener.fragment.momentManager.getList().remove(position);
        menuListener.fragment.adapter.notifyDataSetChanged();
        DialogHelper.dismissDialog(dialog);
    }
}
