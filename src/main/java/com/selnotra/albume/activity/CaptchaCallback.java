/*
 * Handles the captcha send request. Both outcomes close the loading dialog and show a toast;
 * success also starts the resend countdown.
 */
package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class CaptchaCallback implements com.selnotra.albume.webService.base.RequestCallback
{
    
    final BoxForgetPasswordActivity activity;
    
    CaptchaCallback(final BoxForgetPasswordActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onError(Map map)
    {
        DialogHelper.dismissDialog(activity.loadingDialog);
        
        Toast.makeText(activity, R.string.send_captcha_failed,
            Toast.LENGTH_SHORT).show();
        
    }
    
    /**
     * 获取成功，开启验证码倒计时
     */
    @Override
    public void onSuccess(Map map)
    {
        DialogHelper.dismissDialog(activity.loadingDialog);
        
        Toast.makeText(activity, R.string.send_captcha_success,
            Toast.LENGTH_SHORT).show();
        
        // The timer is created once per activity and reused. It runs for 60,000 ms and ticks about
        // every 999 ms, giving roughly one tick per second.
        if (activity.requestTask == null)
        {
            activity.requestTask = new CaptchaCountDownTimer(activity,
                60 * 1000, 999);
        }
        activity.requestTask.start();
        
    }
}
