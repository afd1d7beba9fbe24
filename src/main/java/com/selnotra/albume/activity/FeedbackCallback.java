/*
 * Handles the feedback submit request. Both outcomes close the progress dialog and show a message
 * on the activity's shared alertBuilder. On success the OK button finishes the activity through
 * FeedbackDialogListener; on error OK only closes the alert.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class FeedbackCallback implements com.selnotra.albume.webService.base.RequestCallback
{
    
    final BoxFeedBackActivity activity;
    
    /**
     * Progress dialog supplied by the activity, closed on either outcome.
     */
    private final Dialog       dialog;
    
    FeedbackCallback(final BoxFeedBackActivity activity, final Dialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onError(Map datas)
    {
        
        DialogHelper.dismissDialog(dialog);
        
        // 提交失败
        activity.alertBuilder
            .setMessage(activity.getString(R.string.submit_failed_))
            .setPositiveButton(activity.getString(R.string.ok), null).create().show();// 确定
        
    }
    
    @Override
    public void onSuccess(Map datas)
    {
        // Checking isShowing first means a dialog that is already closed is left alone.
        if (dialog.isShowing())
            dialog.dismiss();
        
        activity.alertBuilder
            .setMessage(activity.getString(R.string.feedbook_submit_sucess_))
            .setPositiveButton(activity.getString(R.string.ok), new FeedbackDialogListener(this))// 确定
            .create().
            show();
    }
    
}
