/*
 * Handles a positive-button click: it passes the builder's dialog and a shared bundle to the
 * builder's positive listener, or dismisses the dialog when no listener is set.
 */
package com.selnotra.albume.widget.dialog;

import android.os.Bundle;
import android.view.View;

class ListPositiveClickListener implements View.OnClickListener {

    final ListDialogBuilder builder;
    private final Bundle bundle;

    ListPositiveClickListener(ListDialogBuilder builder, Bundle bundle) {
        this.builder = builder;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, closing the dialog is left to that listener.
        if (builder.positiveListener != null) {
            builder.positiveListener.onButtonClick(builder.dialog, bundle);
        } else {
            builder.dialog.dismiss();
        }
    }
}
