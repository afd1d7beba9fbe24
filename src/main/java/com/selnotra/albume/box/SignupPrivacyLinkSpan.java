/*
 * Clickable span placed on the privacy phrase of the phone sign-up agreement text. A tap starts
 * WebviewActivity with the privacy title under key_title and the privacy URL resource under
 * key_url.
 */
package com.selnotra.albume.box;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.WebviewActivity;

class SignupPrivacyLinkSpan extends ClickableSpan {

    final PhoneSignupFragment phoneSignupFragment;

    SignupPrivacyLinkSpan(PhoneSignupFragment phoneSignupFragment) {
        this.phoneSignupFragment = phoneSignupFragment;
    }

    @Override
    public void onClick(View widget) {
        // The URL string is parsed into a Uri and turned back into text before it is put into the
        // intent.
        Uri uri = Uri.parse(this.phoneSignupFragment.getString(R.string.privacy_url));
        Intent intent = new Intent(this.phoneSignupFragment.getActivity(), WebviewActivity.class);
        intent.putExtra("key_title", this.phoneSignupFragment.getString(R.string.privacy));
        intent.putExtra("key_url", uri.toString());
        this.phoneSignupFragment.startActivity(intent);
    }

}
