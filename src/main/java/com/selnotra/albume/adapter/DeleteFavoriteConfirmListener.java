/*
 * Deletes the confirmed favorite through the adapter's manager by index, then plays the adapter's
 * shared delete animation on the cell. The grid itself is refreshed only when that animation ends,
 * through AnimationRefreshListener.
 */
package com.selnotra.albume.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class DeleteFavoriteConfirmListener implements DialogButtonListener {
    final DeleteFavoriteClickListener parent;
    private final int position;
    private final View itemView;

    DeleteFavoriteConfirmListener(final DeleteFavoriteClickListener parent,
                                  final int p, final View itemView) {
        this.parent = parent;
        this.position = p;
        this.itemView = itemView;
    }

    @Override
    public void onButtonClick(final Dialog dialog, final Bundle args) {
        // The dialog is dismissed first, so it is already closed while the deletion and the
        // animation run.
        dialog.dismiss();
        parent.adapter.favoriteManager.delete(position);
        parent.adapter.animateView(itemView);
    }

}
