/*
 * Handles the reset-password request. Both outcomes close the loading dialog first. An error shows
 * either a wrong-code message or a generic failure; success shows a message whose OK finishes the
 * activity.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.BaseRequest.Resultparams;
import com.selnotra.albume.widget.dialog.DialogHelper;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class ResetPasswordCallback implements com.selnotra.albume.webService.base.RequestCallback
{
    
    final BoxForgetPasswordActivity activity;
    
    ResetPasswordCallback(final BoxForgetPasswordActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onError(Map resultData)
    {
        DialogHelper.dismissDialog(activity.loadingDialog);
        
        // Only an errorId entry whose text equals "NO_PERMISSION" selects the code-error message.
        // A missing errorId or any other value gets the generic reset failure.
        if (resultData.get(Resultparams.errorId.name()) != null
            && resultData.get(Resultparams.errorId.name()).toString()
                .equals("NO_PERMISSION"))
        {
            new SimpleDialogBuilder(activity)
                .setMessage(activity
                    .getString(R.string.phone_reset_password_code_error))
                .setNegativeButton(activity.getString(R.string.ok), null).create().show();
        }
        else
        {
            new SimpleDialogBuilder(activity)
                .setMessage(activity.getString(R.string.reset_pwd_failed))
                .setNegativeButton(activity.getString(R.string.ok), null).create().show();
        }
        
    }
    
    @Override
    public void onSuccess(Map resultData)
    {
        DialogHelper.dismissDialog(activity.loadingDialog);
        
        // The OK listener receives this callback so it can reach the activity to finish.
        new SimpleDialogBuilder(activity)
            .setMessage(activity.getString(R.string.reset_pwd_success))
            .setNegativeButton(activity.getString(R.string.ok),
                new ResetPasswordDialogListener(this)).show();
    }
    
}
