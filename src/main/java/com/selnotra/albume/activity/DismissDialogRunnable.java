/*
 * Closes the given dialog when run, so a dismissal can be posted as a Runnable, for example to a
 * Handler.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {
	final PuzzleEditActivity activity;
	private final Dialog dialog;

    DismissDialogRunnable(PuzzleEditActivity puzzleeditactivity, Dialog dialog1) {
        super();
        activity = puzzleeditactivity;
        dialog = dialog1;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
