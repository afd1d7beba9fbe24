/*
 * Drives the captcha button during the resend wait. While ticking it keeps the button disabled and
 * shows the remaining seconds; when finished it re-enables the button and restores its text.
 */
package com.selnotra.albume.activity;

import android.os.CountDownTimer;

import com.selnotra.albume.R;

class CaptchaCountDownTimer extends CountDownTimer
{
    
    final BoxForgetPasswordActivity activity;
    
    public CaptchaCountDownTimer(final BoxForgetPasswordActivity activity,
        long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
    
    @Override
    public void onFinish()
    {
        activity.captchaButton.setEnabled(true);
        activity.captchaButton.setText(R.string.get_captcha_2);
    }
    
    @Override
    public void onTick(long millisUntilFinished)
    {
        // The button is disabled only when it is still enabled, which normally happens on the
        // first tick.
        if (activity.captchaButton.isEnabled())
            activity.captchaButton.setEnabled(false);
        // Integer division truncates, so 59,500 ms left shows 59.
        activity.captchaButton.setText(activity.getString(
            R.string.captcha_second, millisUntilFinished / 1000));
    }
    
}
