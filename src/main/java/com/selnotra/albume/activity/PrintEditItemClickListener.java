/*
 * Connects a click on an item in the print editor's list to the activity, which shows the page at
 * that position.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.adapter.OnPrintItemClickListener;

class PrintEditItemClickListener implements OnPrintItemClickListener {
    final PrintEditActivity activity;

    PrintEditItemClickListener(PrintEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, int position) {
        activity.setPage(position);
    }
}
