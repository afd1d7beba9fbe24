/*
 * Handles the login reply. On success it stores the token, the user id and the email typed at
 * login, then lets the activity continue. On error it closes the progress dialog and shows a
 * message chosen by the server's error id. For an inactive account, the dialog's OK button asks
 * the activity, through BoxNotActiveListener, to send an activation email.
 */
package com.selnotra.albume.activity;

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

class BoxLoginCallback implements ResultCallback {

	final BoxLoginActivity activity;
	/**
	 * The address entered for this login; it is saved to preferences only when the login succeeds.
	 */
	private final String email;

	BoxLoginCallback(BoxLoginActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public void onError(Map result) {
		DialogHelper.dismissDialog(activity.progressDialog);

		// Only three error ids get a dialog. Any other id, or none at all, leaves just the closed
		// progress dialog.
		if (result.get(Resultparams.errorId.name()) != null && result.get(Resultparams.errorId.name()).toString().equals("USER_NOT_ACTIVE")) {
			SimpleDialogBuilder userInactiveDialog = new SimpleDialogBuilder(activity) //
					.setMessage(activity.getString(R.string.user_not_active)) //
					.setPositiveButton(activity.getString(R.string.ok), new BoxNotActiveListener(this)) //
					.setNegativeButton(activity.getString(R.string.cancle), null);
			userInactiveDialog.show();

		} else if (result.get(Resultparams.errorId.name()) != null && result.get(Resultparams.errorId.name()).toString().equals("USER_NOT_EXIST")) {
			new SimpleDialogBuilder(activity) //
					.setMessage(activity.getString(R.string.user_not_exist)) //
					.setNegativeButton(activity.getString(R.string.ok), null) //
					.create().show();

		} else if (result.get(Resultparams.errorId.name()) != null && result.get(Resultparams.errorId.name()).toString().equals("WRONG_PASSWORD")) {
			new SimpleDialogBuilder(activity) //
					.setMessage(activity.getString(R.string.wrong_password)) //
					.setNegativeButton(activity.getString(R.string.ok), null) //
					.create().show();
		}
	}

	@Override
	public void onSuccess(Map result) {
		String token = result.get(LoginAndLogout.token.name()).toString();
		// The id goes through toString and then parseLong, so it may arrive either as a number or
		// as a numeric string.
		long id = Long.parseLong(result.get(LoginAndLogout.id.name()) //
				.toString());

		MyApplication.onUserLogin();
		Preference.putString(SharedPreferencesKey.Token, token);
		Preference.putLong(SharedPreferencesKey.UserId, id);
		Preference.putString(SharedPreferencesKey.Email, email);

		// Runs after all the preference writes above, so the token, user id and email are already
		// stored when the activity continues.
		activity.onLoginSuccess();
	}

}
