/*
 * Clickable span for an email sign-up screen's privacy link. A tap opens WebviewActivity with the
 * privacy title under key_title and the privacy URL resource under key_url.
 */
package com.selnotra.albume.box;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.WebviewActivity;

class PrivacyLinkSpan extends ClickableSpan {

    final EmailSignUpFragment accountFragment;

    PrivacyLinkSpan(EmailSignUpFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onClick(View widget) {
        // The URL text is parsed into a Uri and turned back into a string before it goes into the
        // intent.
        Uri uri = Uri.parse(accountFragment.getString(R.string.privacy_url));
        Intent intent = new Intent(accountFragment.getActivity(), WebviewActivity.class);
        intent.putExtra("key_title", accountFragment.getString(R.string.privacy));
        intent.putExtra("key_url", uri.toString());
        accountFragment.startActivity(intent);
    }
}
