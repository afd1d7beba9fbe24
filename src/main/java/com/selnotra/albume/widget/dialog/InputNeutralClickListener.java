/*
 * Handles a neutral-button click by passing the dialog and the shared bundle to the builder's
 * neutral listener, or by dismissing when none is set. Unlike the positive and negative handlers,
 * it adds no input text to the bundle.
 */
package com.selnotra.albume.widget.dialog;

import android.os.Bundle;
import android.view.View;

class InputNeutralClickListener implements View.OnClickListener {

    final InputDialogBuilder builder;
    private final Bundle bundle;

    InputNeutralClickListener(InputDialogBuilder builder, Bundle bundle) {
        this.builder = builder;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        if (builder.neutralListener != null) {
            builder.neutralListener.onButtonClick(builder.dialog, bundle);
        } else {
            builder.dialog.dismiss();
        }
    }
}
