/*
 * Ends the password change request: both outcomes hide the loading view, a failure shows a message
 * and a success closes the screen.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

/**
 * Password modification request callback
 */
class ChangePasswordCallback implements ResultCallback {
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Map result) {
        activity.loadingView.setVisibility(View.GONE);
        // The wrong-password message is shown for any error; the contents of result are not
        // examined.
        new SimpleDialogBuilder(activity).setMessage( activity.getString(R.string.wrong_password)).setNegativeButton(activity.getString(R.string.ok), null).create().show();
    }

    @Override
    public void onSuccess(Map result) {
        activity.loadingView.setVisibility(View.GONE);
        // Closing happens only on success, so after an error the user stays on this screen and can
        // try again.
        activity.finish();
    }
}
