/*
 * Handles the forget-password request. Either outcome closes the loading dialog if it is showing.
 * Any error shows the user-not-exist message; success shows the modify-password message, whose OK
 * finishes the activity.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class ForgetPasswordCallback implements com.selnotra.albume.webService.base.RequestCallback
{
    
    final BoxForgetPasswordActivity activity;
    
    ForgetPasswordCallback(final BoxForgetPasswordActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onError(Map map)
    {
        
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        
        // Every error leads here, whatever the contents of the map.
        new SimpleDialogBuilder(activity)
            .setMessage(activity.getString(R.string.user_not_exist))
            .setNegativeButton(activity.getString(R.string.ok), null)// 确定
            .create().show();
        
    }
    
    @Override
    public void onSuccess(Map map)
    {
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        
        // The OK listener receives this callback so it can reach the activity to finish.
        new SimpleDialogBuilder(activity)
            .setMessage(activity.getString(R.string.modify_the_password_))
            .setNegativeButton(activity.getString(R.string.ok),
                new ForgetPasswordDialogListener(this)).show();
    }
    
}
