/*
 * Contract for builders that assemble a configured Dialog and return it.
 */
package com.selnotra.albume.widget.dialog;

import android.app.Dialog;

public interface DialogBuilder {
    Dialog create();
}
