/*
 * Acts as the OK button of the forget-password success dialog and finishes the activity reached
 * through the callback.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class ForgetPasswordDialogListener implements DialogButtonListener
{
    
    final ForgetPasswordCallback callback;
    
    ForgetPasswordDialogListener(final ForgetPasswordCallback callback)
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
