/*
 * Applies a sharing entry's new right when its spinner changes: the activity turns the chosen
 * index into a right value, which is sent to updateRight for that row.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner selection event listener
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final int position;
    final BoxSharingAdapter adapter;

    SpinnerSelectionListener(BoxSharingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        String right = adapter.activity.getRightAt(pos);
        adapter.activity.updateRight(position, null, right);
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }
}
