/*
 * Acts as the OK button of the reset-password success dialog and finishes the activity reached
 * through the callback.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class ResetPasswordDialogListener implements DialogButtonListener
{
    
    final ResetPasswordCallback callback;
    
    ResetPasswordDialogListener(final ResetPasswordCallback callback)
    {
        super();
        this.callback = callback;
    }
    
    @Override
    public void onButtonClick(Dialog dialog, Bundle variables)
    {
        callback.activity.finish();
    }
}
