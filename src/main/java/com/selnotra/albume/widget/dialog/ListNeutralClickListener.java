/*
 * Handles a neutral-button click: it passes the builder's dialog and a shared bundle to the
 * builder's neutral listener, or dismisses the dialog when no listener is set.
 */
package com.selnotra.albume.widget.dialog;

import android.os.Bundle;
import android.view.View;

class ListNeutralClickListener implements View.OnClickListener {

    final ListDialogBuilder builder;
    private final Bundle bundle;

    ListNeutralClickListener(ListDialogBuilder builder, Bundle bundle) {
        this.builder = builder;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, closing the dialog is left to that listener.
        if (builder.neutralListener != null) {
            builder.neutralListener.onButtonClick(builder.dialog, bundle);
        } else {
            builder.dialog.dismiss();
        }
    }
}
