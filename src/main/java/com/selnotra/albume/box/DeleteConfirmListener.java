/*
 * Handles the positive button of the delete confirmation. It closes the dialog, deletes the moment
 * at the captured position through the manager, drops it from the displayed list and refreshes the
 * adapter.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class DeleteConfirmListener implements DialogButtonListener {
    private final int position;
    final MomentMenuListener menuListener;

    DeleteConfirmListener(MomentMenuListener momentMenuListener, int position) {
        this.menuListener = momentMenuListener;
        this.position = position;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle savedInstanceState) {
        dialog.dismiss();
        // Both lists are changed by the same index, so the manager's order and the displayed order
        // must match.
        menuListener.fragment.momentManager.delete(position);
        menuListener.fragment.moments.remove(position);
        menuListener.fragment.adapter.notifyDataSetChanged();
    }
}
