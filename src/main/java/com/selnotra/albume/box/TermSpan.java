/*
 * Clickable span for the terms phrase in EmailSignUpFragment's agree text. A tap opens
 * WebviewActivity, passing the term title and term URL strings as the key_title and key_url
 * extras.
 */
package com.selnotra.albume.box;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.WebviewActivity;

class TermSpan extends ClickableSpan {
    final EmailSignUpFragment fragment;

    TermSpan(EmailSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // The URL string goes through Uri.parse and back to a string before it is passed on.
        Uri uri = Uri.parse(fragment.getString(R.string.term_url));
        Intent intent = new Intent(fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("key_title", fragment.getString(R.string.term));
        intent.putExtra("key_url", uri.toString());
        fragment.startActivity(intent);
    }
}
