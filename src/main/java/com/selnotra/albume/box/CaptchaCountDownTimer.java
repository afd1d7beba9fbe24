/*
 * Runs the cooldown on the phone sign-up fragment's captcha button. Each tick disables the button
 * if it is still enabled and shows the whole seconds left. When the timer finishes, the button is
 * enabled again and gets its request label back.
 */
package com.selnotra.albume.box;

import android.os.CountDownTimer;

import com.selnotra.albume.R;

class CaptchaCountDownTimer extends CountDownTimer {

    final PhoneSignupFragment phoneSignupFragment;

    public CaptchaCountDownTimer(PhoneSignupFragment phoneSignupFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.phoneSignupFragment = phoneSignupFragment;
    }

    @Override
    public void onFinish() {
        this.phoneSignupFragment.captchaButton.setEnabled(true);
        this.phoneSignupFragment.captchaButton.setText(R.string.get_captcha_2);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.phoneSignupFragment.captchaButton.isEnabled()) {
            this.phoneSignupFragment.captchaButton.setEnabled(false);
        }
        // Integer division drops the fraction, so 59400 ms remaining shows as 59.
        this.phoneSignupFragment.captchaButton.setText(this.phoneSignupFragment.getString(R.string.captcha_second, (millisUntilFinished / 1000)));
    }

}
