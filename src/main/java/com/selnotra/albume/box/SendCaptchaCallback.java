/*
 * Handles the reply to PhoneSignupFragment.requestCaptcha. Both outcomes dismiss the fragment's
 * loading dialog and show a short toast. Success also starts the one-minute cooldown on the
 * captcha button.
 */
package com.selnotra.albume.box;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class SendCaptchaCallback implements ResultCallback {

    final PhoneSignupFragment phoneSignupFragment;

    SendCaptchaCallback(PhoneSignupFragment phoneSignupFragment) {
        this.phoneSignupFragment = phoneSignupFragment;
    }

    @SuppressWarnings("rawtypes")
    public void onError(Map result) {

        DialogHelper.dismissDialog(this.phoneSignupFragment.loadingDialog);

        Toast.makeText(this.phoneSignupFragment.signUpActivity,
                R.string.send_captcha_failed,
                Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("rawtypes")
    public void onSuccess(Map error) {

        DialogHelper.dismissDialog(this.phoneSignupFragment.loadingDialog);

        Toast.makeText(this.phoneSignupFragment.signUpActivity,
                R.string.send_captcha_success,
                Toast.LENGTH_SHORT).show();

        // The timer is created once per fragment and restarted on later successes. With 60000 ms
        // and a 999 ms interval, it ticks about once a second, so the label counts down in whole
        // seconds across one minute before onFinish re-enables the button.
        if (this.phoneSignupFragment.countDownTimer == null) {
            this.phoneSignupFragment.countDownTimer = new CaptchaCountDownTimer(
                    this.phoneSignupFragment, 60000L, 999L);
        }

        this.phoneSignupFragment.countDownTimer.start();
    }
}
