/*
 * Handles a tap on a favorite album's delete icon by showing a confirmation dialog built with the
 * adapter's context. The OK label sits on the negative button, which carries a
 * DeleteFavoriteConfirmListener. The cancel label sits on the positive button, which has no
 * listener. The position and the item view captured when FavoriteAdapter built the cell are passed
 * on, so the confirm step can delete by index and animate that same view.
 */
package com.selnotra.albume.adapter;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

class DeleteFavoriteClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    private final int position;
    /**
     * The cell view that the confirm step animates out.
     */
    private final View itemView;

    DeleteFavoriteClickListener(final FavoriteAdapter adapter, final int p, final View itemView) {
        this.adapter = adapter;
        this.position = p;
        this.itemView = itemView;
    }

    @Override
    public void onClick(final View arg0) {
        final SimpleDialogBuilder dialogBuilder = new SimpleDialogBuilder(
                adapter.context);
        dialogBuilder
                .setTitle(
                        adapter.context
                                .getString(R.string.delete_favorite_title))
                .setMessage(
                        adapter.context
                                .getString(R.string.delete_favorite_remind))
                .setNegativeButton(
                        adapter.context.getString(R.string.ok),
                        new DeleteFavoriteConfirmListener(this, position,
                                itemView))
                .setPositiveButton(
                        adapter.context.getString(R.string.cancle),
                        null).create().show();

    }

}
