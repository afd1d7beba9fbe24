/*
 * Acts as the OK button of the feedback success alert. It dismisses the alert and finishes the
 * feedback activity, reached through the callback's activity field.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class FeedbackDialogListener implements DialogButtonListener
{
    
    final FeedbackCallback callback;
    
    FeedbackDialogListener(final FeedbackCallback callback)
    {
        super();
        this.callback = callback;
    }
    
    @Override
    public void onButtonClick(Dialog dialog, Bundle variables)
    {
        dialog.dismiss();
        callback.activity.finish();
    }
}
