/*
 * Click handler tied to one position: it reports the click to the adapter's listener first, then
 * stores the position as selected and calls refreshItems only when the selection actually changes,
 * so tapping the selected item again redraws nothing.
 */
package com.selnotra.albume.adapter;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener
{
    final PuzzleAdapter adapter;
    private final int position;
    
    ItemClickListener2(final PuzzleAdapter adapter, final int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        this.adapter.listener.onItemClick(view, this.position);
        if (this.adapter.selectedPosition != this.position) {
            this.adapter.selectedPosition = this.position;
            this.adapter.refreshItems();
        }
    }
}
