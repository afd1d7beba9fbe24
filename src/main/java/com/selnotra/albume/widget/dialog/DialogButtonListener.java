/*
 * Callback for a dialog button or item click; it receives the dialog and a bundle of extras.
 */
package com.selnotra.albume.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

public interface DialogButtonListener {
    void onButtonClick(Dialog dialog, Bundle bundle);
}
