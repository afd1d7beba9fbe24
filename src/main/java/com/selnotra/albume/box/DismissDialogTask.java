/*
 * Runnable that dismisses the given dialog when run; SelectPhotoFragment posts it to close its
 * warning dialog after a delay.
 */
package com.selnotra.albume.box;

import android.app.Dialog;

class DismissDialogTask implements Runnable {
    final SelectPhotoFragment fragment;

    private final Dialog dialog;

    DismissDialogTask(SelectPhotoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
