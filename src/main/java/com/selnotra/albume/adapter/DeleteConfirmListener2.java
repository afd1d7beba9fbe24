/*
 * Removes one moment once the user confirms. The steps run in a set order: drop the row's entries
 * from both state maps, delete the entity through the moment manager, remove it from the adapter's
 * list, rebuild the checked states, redraw, and close the dialog.
 */
package com.selnotra.albume.adapter;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IEntity;
import com.selnotra.albume.widget.dialog.DialogButtonListener;

class DeleteConfirmListener2 implements DialogButtonListener {
    final DeleteClickListener2 parent;
    private final int position;

    DeleteConfirmListener2(final DeleteClickListener2 parent, final int position) {
        this.parent = parent;
        this.position = position;
    }
    @Override
    public void onButtonClick(final Dialog dialog, final Bundle args) {
        // Both maps use the boxed position as key, so these are key removals, not index removals.
        parent.adapter.checkedStates.remove(position);
        MomentEditAdapter.enableStates.remove(position);
        // The entity must be read from the list before it is removed there two steps later.
        DataWorker.getInstance().getMomentManager().delete((IEntity) parent.adapter.moments.get(position));
        DataWorker.getInstance().getMomentManager().clearList();
        parent.adapter.moments.remove(position);
        // Rebuilds checkedStates from the shortened list, so keys again run from 0 to size-1 and
        // match the shifted rows.
        parent.adapter.refreshStates();
        parent.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
