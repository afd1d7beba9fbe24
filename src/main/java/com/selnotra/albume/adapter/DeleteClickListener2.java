/*
 * Handles a tap on a moment's delete icon by showing a confirmation dialog. The dialog's positive
 * button carries the cancel label and no listener, so it does nothing beyond the dialog's own
 * handling. The negative button carries the OK label and a DeleteConfirmListener2, which does the
 * actual removal for the position captured when the row was bound.
 */
package com.selnotra.albume.adapter;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

class DeleteClickListener2 implements View.OnClickListener {
    final MomentEditAdapter adapter;
    /**
     * Row index fixed at bind time; MomentEditAdapter creates a new listener on each bind in edit
     * mode.
     */
    private final int position;

    DeleteClickListener2(final MomentEditAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final SimpleDialogBuilder dialogBuilder = new SimpleDialogBuilder(
                adapter.context);
        dialogBuilder.setTitle(adapter.context
                .getString(R.string.remind))
                .setMessage(
                        adapter.context
                                .getString(R.string.sure_to_delete_))
                .setPositiveButton(
                        adapter.context.getString(R.string.cancle),
                        null).setNegativeButton(
                        adapter.context.getString(R.string.ok),
                        new DeleteConfirmListener2(this, position))
                .show();
    }

}
