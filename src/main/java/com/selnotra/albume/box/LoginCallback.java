/*
 * Handles the email login reply for EmailLoginFragment. An error closes the loading dialog, clears
 * the login type and nickname stored before the call, and shows a message for three known error
 * ids. A success stores the token, user id and email, releases the BoxOperation instance and asks
 * the fragment to look up the user's devices.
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

class LoginCallback implements ResultCallback {

	final EmailLoginFragment owner;
	private final String email;

	LoginCallback(EmailLoginFragment fragment,String nickName) {
		owner = fragment;
		email= nickName;
	}

	@Override
	public void onError(Map resultMap) {

		DialogHelper.dismissDialog(owner.loadingDialog);
		// Cleared on every error, before the error id is examined.
		Preference.putString(SharedPreferencesKey.LOGIN_TYPE,"");
		Preference.putString(SharedPreferencesKey.PLATFORM_NICKNAME,"");
		// A missing errorId or one not matched below shows no message.
		if (resultMap.get(Resultparams.errorId.name()) != null
				&& resultMap.get(Resultparams.errorId.name()).toString()
						.equals("USER_NOT_ACTIVE")) {
			// The negative button, labelled ok, runs ConfirmAuthorizeListener; the positive
			// button, labelled cancel, just closes the dialog.
			new SimpleDialogBuilder(owner.getActivity())
					.setMessage(
							owner.getActivity().getString(
									R.string.user_not_active))
					.setNegativeButton(owner.getString(R.string.ok),
							new ConfirmAuthorizeListener(this))
					.setPositiveButton(owner.getString(R.string.cancle), null)
					.show();
		} else if (resultMap.get(Resultparams.errorId.name()) != null
				&& resultMap.get(Resultparams.errorId.name()).toString()
						.equals("USER_NOT_EXIST")) {
			new SimpleDialogBuilder(owner.getActivity())
					.setMessage(
							owner.getActivity().getString(
									R.string.user_not_exist))
					.setPositiveButton(owner.getString(R.string.ok), null)
					.create().show();
		} else if (resultMap.get(Resultparams.errorId.name()) != null
				&& resultMap.get(Resultparams.errorId.name()).toString()
						.equals("WRONG_PASSWORD")) {
			new SimpleDialogBuilder(owner.getActivity())
					.setMessage(
							owner.getActivity().getString(
									R.string.wrong_password))
					.setPositiveButton(owner.getString(R.string.ok), null)
					.create().show();
		}

	}

	@Override
	public void onSuccess(Map resultMap) {
		// A missing token or id throws before anything is stored, and an id that is not numeric
		// fails in parseLong.
		String token = resultMap.get(LoginAndLogout.token.name()).toString();
		long userId = Long.parseLong(resultMap.get(LoginAndLogout.id.name())
				.toString());
		com.selnotra.albume.boxop.BoxOperation.releaseInstance();
		Preference.putString(SharedPreferencesKey.Token, token);
		Preference.putLong(SharedPreferencesKey.UserId, userId);
		Preference.putString(SharedPreferencesKey.Email, email);
		// Runs last, after the token, user id and email are all saved.
		owner.traverseDevices();
	}

}
