/*
 * Handles the phone registration result for PhoneSignupFragment. On error it closes the loading
 * dialog, blanks the login type and nickname that signUp saved beforehand, and turns the server
 * error id into a message. On success it stores the returned token, the user id and the account
 * string, releases the BoxOperation instance, and shows a dialog whose RegisterSuccessListener
 * finishes the activity with RESULT_OK.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseRequest.Resultparams;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.webService.request.LoginAndLogoutRequest.LoginAndLogout;
import com.selnotra.albume.widget.dialog.DialogHelper;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class RegisterResultCallback implements ResultCallback {

    final PhoneSignupFragment phoneSignupFragment;
    /**
     * Holds the account string that signUp passes in, which is the phone number; it is saved under
     * the Email key on success.
     */
    private final String email;

    RegisterResultCallback(PhoneSignupFragment phoneSignupFragment, String email) {
        this.phoneSignupFragment = phoneSignupFragment;
        this.email = email;
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    public void onError(Map result) {

        DialogHelper.dismissDialog(this.phoneSignupFragment.loadingDialog);
        Preference.putString(SharedPreferencesKey.LOGIN_TYPE, "");
        Preference.putString(SharedPreferencesKey.PLATFORM_NICKNAME, "");
        // A switch on a null String throws, so the error map must carry an errorId entry.
        String errorId = ((String) result.get(Resultparams.errorId.name()));
        String errorMesg = ((String) result.get(Resultparams.errorMesg.name()));
        String info;

        // Two known ids get their own messages; any other id falls back to the generic phone
        // sign-up failure text.
        switch (errorId) {
            case "WRONG_IDENTIFYING_CODE":
                info = this.phoneSignupFragment
                        .getString(R.string.phone_reset_password_code_error);
                break;
            case "HAVE_BEEN_REGISTERED":
                info = this.phoneSignupFragment
                        .getString(R.string.phone_been_registered);
                break;

            default:
                info = this.phoneSignupFragment.getString(R.string.phone_signup_failed);
                break;

        }

        new SimpleDialogBuilder(this.phoneSignupFragment.signUpActivity).setMessage(info)
                .setPositiveButton(this.phoneSignupFragment.getString(R.string.ok), null).create().show();

    }

    @Override
    public void onSuccess(Map error) {

        DialogHelper.dismissDialog(this.phoneSignupFragment.loadingDialog);
        // Token and id are read through toString, so both keys must be present. The id text must
        // parse as a long, for example "1024" becomes 1024L.
        String token = error.get(LoginAndLogout.token.name())
                .toString();
        long userId = Long.parseLong(error
                .get(LoginAndLogout.id.name()).toString());
        com.selnotra.albume.boxop.BoxOperation.releaseInstance();
        Preference.putString(SharedPreferencesKey.Token, token);
        Preference.putLong(SharedPreferencesKey.UserId, userId);
        Preference.putString(SharedPreferencesKey.Email, this.email);

        new SimpleDialogBuilder(this.phoneSignupFragment.signUpActivity)
                .setMessage(this.phoneSignupFragment.getString(R.string.phone_signup_success))
                .setNegativeButton(this.phoneSignupFragment.getString(R.string.ok),
                        new RegisterSuccessListener(this)).show();
    }
}
