/*
 * Handles the reply to a phone login started by PhoneLoginFragment. On success it stores the
 * token, the user id and the login identifier, releases the shared BoxOperation instance, shows a
 * success toast and asks the fragment to fetch the user's devices. On error it closes the loading
 * dialog and clears the login type and nickname that were saved before the request. It then shows
 * a dialog for each of three known error ids.
 */
package com.selnotra.albume.box;

import android.widget.Toast;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.webService.request.LoginAndLogoutRequest;
import com.selnotra.albume.widget.dialog.DialogHelper;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class LoginCallback2 implements ResultCallback {

    final PhoneLoginFragment phoneFragment;
    /**
     * Holds the identifier the login was made with; PhoneLoginFragment passes the phone number
     * here, and onSuccess stores it under the Email preference key.
     */
    private final String email;

    LoginCallback2(PhoneLoginFragment phoneFragment, String email) {
        this.phoneFragment = phoneFragment;
        this.email = email;
    }

    @Override
    public void onError(Map data) {
        DialogHelper.dismissDialog(phoneFragment.loadingDialog);
        // The login type and nickname were written before the request was sent, so they are
        // blanked here and no failed phone login stays recorded.
        Preference.putString(Preference.SharedPreferencesKey.LOGIN_TYPE, "");
        Preference.putString(Preference.SharedPreferencesKey.PLATFORM_NICKNAME, "");

        // Each branch checks errorId for null before comparing, and any other id, or none, shows
        // no message. For an inactive user the DialogDismissCallback is wired to the negative
        // button, which carries the OK label, while the positive button carries the cancel label.
        if (data.get(BaseRequest.Resultparams.errorId.name()) != null && data.get(BaseRequest.Resultparams.errorId.name()).toString().equals("USER_NOT_ACTIVE"))
            new SimpleDialogBuilder(phoneFragment.getActivity()).setMessage(phoneFragment.getActivity().getString(R.string.user_not_active)).setNegativeButton(phoneFragment.getString(R.string.ok), new DialogDismissCallback(this)).setPositiveButton(phoneFragment.getString(R.string.cancle), null).show();
        else if (data.get(BaseRequest.Resultparams.errorId.name()) != null && data.get(BaseRequest.Resultparams.errorId.name()).toString().equals("USER_NOT_EXIST"))
            new SimpleDialogBuilder(phoneFragment.getActivity()).setMessage(phoneFragment.getActivity().getString(R.string.user_not_exist)).setPositiveButton(phoneFragment.getString(R.string.ok), null).create().show();
        else if (data.get(BaseRequest.Resultparams.errorId.name()) != null && data.get(BaseRequest.Resultparams.errorId.name()).toString().equals("WRONG_PASSWORD"))
            new SimpleDialogBuilder(phoneFragment.getActivity()).setMessage(phoneFragment.getActivity().getString(R.string.wrong_password)).setPositiveButton(phoneFragment.getString(R.string.ok), null).create().show();

    }

    @Override
    public void onSuccess(Map data) {
        String token = data.get(LoginAndLogoutRequest.LoginAndLogout.token.name()).toString();
        // A non-numeric id throws NumberFormatException here, before any preference has been
        // written.
        long userId = Long.parseLong(data.get(LoginAndLogoutRequest.LoginAndLogout.id.name()).toString());
        com.selnotra.albume.boxop.BoxOperation.releaseInstance();
        Preference.putString(Preference.SharedPreferencesKey.Token, token);
        Preference.putLong(Preference.SharedPreferencesKey.UserId, userId);
        Preference.putString(Preference.SharedPreferencesKey.Email, email);

        Toast.makeText(phoneFragment.getActivity(), R.string.log_in_success, Toast.LENGTH_SHORT).show();
        // The loading dialog is not closed here; it stays up while the device lookup runs.
        phoneFragment.fetchUserDevices();

    }
}
