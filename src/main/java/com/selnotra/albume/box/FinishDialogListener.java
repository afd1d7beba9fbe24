/*
 * Dialog button handler used on the email registration success dialog. It finishes the sign-up
 * activity, reaching it through the callback's fragment.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class FinishDialogListener implements DialogButtonListener {

    final RegisterCallback registerCallback;

    FinishDialogListener(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        this.registerCallback.accountFragment.signUpActivity.finish();
    }
}
