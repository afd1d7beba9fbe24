/*
 * Handles a negative-button click: it passes the builder's dialog and a shared bundle to the
 * builder's negative listener, or dismisses the dialog when no listener is set.
 */
package com.selnotra.albume.widget.dialog;

import android.os.Bundle;
import android.view.View;

class ActionNegativeClickListener implements View.OnClickListener {

    final CustomDialogBuilder builder;
    private final Bundle bundle;

    ActionNegativeClickListener(CustomDialogBuilder builder, Bundle bundle) {
        this.builder = builder;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, closing the dialog is left to that listener.
        if (builder.negativeListener != null) {
            builder.negativeListener.onButtonClick(builder.dialog, bundle);
        } else {
            builder.dialog.dismiss();
        }
    }
}
