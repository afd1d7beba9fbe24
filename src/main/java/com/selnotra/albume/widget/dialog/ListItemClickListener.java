/*
 * Handles a tap on a list row. With an item listener set, it puts the row's text, position and id
 * into the shared bundle and calls that listener. The dialog is dismissed in either case.
 */
package com.selnotra.albume.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final ListDialogBuilder builder;
    private final Bundle bundle;

    ListItemClickListener(ListDialogBuilder builder, Bundle bundle) {
        this.builder = builder;
        this.bundle = bundle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (builder.itemListener != null) {
            // With items {"A","B"}, tapping the second row stores "B", position 1 and the
            // adapter's id for that row.
            bundle.putString("item", builder.items[position]);
            bundle.putInt("position",position);
            bundle.putLong("id",id);
            builder.itemListener.onButtonClick(builder.dialog, bundle);
        }
        // Unlike the button handlers, this dismisses even when a listener ran, after the callback
        // returns.
        builder.dialog.dismiss();
    }
}
