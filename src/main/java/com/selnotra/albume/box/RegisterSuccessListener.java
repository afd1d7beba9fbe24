/*
 * Handles the OK button on the phone sign-up success dialog. It dismisses the dialog, sets
 * RESULT_OK on the hosting activity and finishes it, so the activity that started sign-up sees it
 * as completed.
 */
package com.selnotra.albume.box;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;

class RegisterSuccessListener implements DialogButtonListener {

    final RegisterResultCallback resultCallback;

    RegisterSuccessListener(RegisterResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        DialogHelper.dismissDialog(dialog);
        // The result is set before finish so that it is delivered when the activity closes.
        this.resultCallback.phoneSignupFragment.getActivity().setResult(
                Activity.RESULT_OK);
        this.resultCallback.phoneSignupFragment.getActivity().finish();
    }
}
