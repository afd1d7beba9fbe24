/*
 * Handles a negative-button click. With a listener set, it copies the current input text into the
 * shared bundle under "input" and passes the dialog and bundle to that listener; with no listener,
 * it dismisses the dialog.
 */
package com.selnotra.albume.widget.dialog;

import android.os.Bundle;
import android.view.View;

class InputNegativeClickListener implements View.OnClickListener {

    final InputDialogBuilder builder;
    private final Bundle bundle;

    InputNegativeClickListener(InputDialogBuilder builder, Bundle bundle) {
        this.builder = builder;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        if (builder.negativeListener != null) {
            // The text is read at click time, so it holds the latest edits.
            bundle.putString("input",builder.holder.inputView.getText().toString());
            builder.negativeListener.onButtonClick(builder.dialog, bundle);
        } else {
            builder.dialog.dismiss();
        }
    }
}
