/*
 * Flips one row's enable switch, updating the view, the adapter's Boolean map and the shared 0/1
 * map together so all three agree.
 */
package com.selnotra.albume.adapter;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final MomentEditAdapter adapter;
    private final int position;
    private final MomentViewHolder holder;

    ToggleClickListener(final MomentEditAdapter adapter, final int pos, final MomentViewHolder holder) {
        this.adapter = adapter;
        this.position = pos;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // Unboxing requires an entry for this position, which refreshStates provides for every
        // row.
        if ((Boolean) adapter.checkedStates.get(position)) {
            holder.switchView.setSelected(false);
            adapter.checkedStates.put(position, false);
            // Disabled is stored as 0 and enabled as 1, the same scale that refreshStates tests
            // with getEnable() == 1.
            MomentEditAdapter.enableStates.put(position, 0);
        } else {
            holder.switchView.setSelected(true);
            adapter.checkedStates.put(position, true);
            MomentEditAdapter.enableStates.put(position, 1);
        }
    }

}
