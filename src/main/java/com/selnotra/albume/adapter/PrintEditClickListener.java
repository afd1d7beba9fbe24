/*
 * Per-position click handler for PrintEditAdapter: it forwards the click to the adapter's
 * listener, then, only when the position differs from selectedPosition, stores it and rebinds
 * every item so the selection icon moves.
 */
package com.selnotra.albume.adapter;

import android.view.View;

class PrintEditClickListener implements View.OnClickListener
{
    final PrintEditAdapter adapter;
    private final int position;
    
    PrintEditClickListener(final PrintEditAdapter adapter, final int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        this.adapter.listener.onItemClick(view, this.position);
        if (this.adapter.selectedPosition != this.position) {
            this.adapter.selectedPosition = this.position;
            this.adapter.notifyDataSetChanged();
        }
    }
}
