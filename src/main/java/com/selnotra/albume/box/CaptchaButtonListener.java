/*
 * Sends each tap on the captcha button to the phone sign-up fragment, which checks the inputs
 * before asking the server for a code.
 */
package com.selnotra.albume.box;

import android.view.View;

class CaptchaButtonListener implements View.OnClickListener {

    final PhoneSignupFragment phoneSignupFragment;

    CaptchaButtonListener(PhoneSignupFragment phoneSignupFragment) {
        this.phoneSignupFragment = phoneSignupFragment;
    }

    @Override
    public void onClick(View v) {
        this.phoneSignupFragment.requestCaptcha();
    }

}
