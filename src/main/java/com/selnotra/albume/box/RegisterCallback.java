/*
 * Handles the email registration result for EmailSignUpFragment. Both paths close the fragment's
 * signing-up dialog if it is showing, then show a message. Failure always shows the
 * already-registered message, whatever the map holds. Success shows an OK button whose
 * FinishDialogListener finishes the sign-up activity.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class RegisterCallback implements ResultCallback {

    final EmailSignUpFragment accountFragment;

    RegisterCallback(EmailSignUpFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onError(Map result) {
        // The isShowing check means dismiss is called only on a dialog that is actually displayed.
        if (accountFragment.signingUpDialog.isShowing()) {
            accountFragment.signingUpDialog.dismiss();
        }

        new SimpleDialogBuilder(accountFragment.signUpActivity).setMessage(
                accountFragment.signUpActivity
                        .getString(R.string.have_been_registered))
                .setPositiveButton(accountFragment.getString(R.string.ok), null).create()
                .show();
    }

    @Override
    public void onSuccess(Map error) {
        if (accountFragment.signingUpDialog.isShowing()) {
            accountFragment.signingUpDialog.dismiss();
        }
        new SimpleDialogBuilder(accountFragment.signUpActivity).setMessage(
                accountFragment.signUpActivity
                        .getString(R.string.registration_success))
                .setNegativeButton(accountFragment.getString(R.string.ok),
                        new FinishDialogListener(RegisterCallback.this)).create().show();
    }

}
