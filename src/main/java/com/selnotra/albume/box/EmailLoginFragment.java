/*
 * Email login screen hosted by LoginActivity. It checks the typed address and password, stores the
 * login type and nickname, then sends a login request whose LoginCallback calls traverseDevices on
 * success. Its buttons also open the sign-up and forgot-password screens and hand third-party
 * logins to LoginActivity. loadingDialog is built in onCreateView and shared with the callbacks,
 * so the view must exist before any login.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.BoxForgetPasswordActivity;
import com.selnotra.albume.activity.LoginActivity;
import com.selnotra.albume.activity.SignUpActivity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.InputValidator;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.param.LoginParam;
import com.selnotra.albume.webService.param.NotifyConfirmParam;
import com.selnotra.albume.webService.param.SyncDataParam;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.request.CellphoneAuthorizeRequest;
import com.selnotra.albume.webService.request.LoginAndLogoutRequest;
import com.selnotra.albume.webService.request.NotifyConfirmRequest;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

/**
 * 邮箱登录界面
 * */
public class EmailLoginFragment extends ScrollListenerFragment implements
		View.OnClickListener {

	/**
	 * 使用第三方账号登录新浪微博
	 * */
	private void loginWithSina() {
		((LoginActivity) getActivity()).loginWithWeibo();
	}

	/**
	 * 使用第三方账号登录腾讯QQ
	 * */
	private void loginWithQq() {
		((LoginActivity) getActivity()).loginWithQQ();
	}

	/**
	 * 使用微信登录
	 * */
	private void loginWithWechat() {
		((LoginActivity) getActivity()).loginWithWechat();
	}

	/**
	 * 打开注册界面
	 * */
	private void openSignUp() {
		Intent intent = new Intent(getActivity(), SignUpActivity.class);
		intent.putExtra("register_type", 129);
		startActivity(intent);
	}

	/**
	 * 使用邮箱方式登录
	 */
	private void loginWithEmail() {
		AccountType accountType = AccountType.mail;

		// Both fields are trimmed, so leading or trailing spaces in a password are dropped before
		// its length is checked and before it is sent.
		String entranceKeyId = emailField.getText().toString().trim();
		String password = passwordField.getText().toString().trim();
		if (!InputValidator.isValidEmail(entranceKeyId)) {
			new SimpleDialogBuilder(getActivity())
					.setMessage(getString(R.string.email_format_error_))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return;
		}
		// Length is counted after trimming. For example, " abc12 " becomes "abc12" with 5
		// characters and is rejected.
		if (password.length() < 6) {
			new SimpleDialogBuilder(getActivity())
					.setMessage(
							getString(R.string.password_length_error_info_))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return;
		}
		LoginParam param = new LoginParam(0);
		param.setEntranceType(accountType);
		param.setEntranceKeyId(entranceKeyId);
		param.setPassword(password);
		// Written before the reply arrives; LoginCallback.onError resets both to empty strings
		// when the login fails.
		Preference.putString(SharedPreferencesKey.LOGIN_TYPE,
				AccountType.mail.name());
		Preference.putString(SharedPreferencesKey.PLATFORM_NICKNAME,
				entranceKeyId);
		// Needs the dialog built in onCreateView; LoginCallback dismisses it on error.
		loadingDialog.show();
		// The entered address goes to LoginCallback, which saves it as Email once the login
		// succeeds.
		new WebServiceCall(new LoginAndLogoutRequest(param), new LoginCallback(
				this, entranceKeyId));
	}

	/**
	 * 打开忘记密码界面
	 * */
	private void openForgetPassword() {
		Intent intent = new Intent(getActivity(), BoxForgetPasswordActivity.class);
		intent.putExtra("key_forget_type", 129);
		startActivity(intent);
	}

	/**
	 * Called by LoginCallback after the token and user id are saved; the reply is handled by
	 * DeviceCallback.
	 */
	final void traverseDevices() {
		// 已登陆，判断是否已经关联盒子
		TraverseUserDeviceParam param = new TraverseUserDeviceParam(1);
		new WebServiceCall(new TraverseUserDeviceRequest(param),
				new DeviceCallback(this));
	}

	/**
	 * Uses its own dialog instead of loadingDialog and passes it, with the fragment, to
	 * ResendEmailCallback. The address is re-read and trimmed from the email field without the
	 * format check that loginWithEmail applies.
	 */
	final void sendResetEmail() {
		Dialog dialog = new LoadingDialogBuilder(getActivity()).setMessage(
				getString(R.string.sending_email)).create();
		dialog.show();
		AccountType mailType = AccountType.mail;
		NotifyConfirmParam mail = new NotifyConfirmParam();
		mail.setEntranceKeyId(emailField.getText().toString().trim());
		mail.setEntranceType(mailType);
		new WebServiceCall(new NotifyConfirmRequest(mail),
				new ResendEmailCallback(this, dialog));
	}

	final void authorizeCellphone() {
		SyncDataParam mRequest = new SyncDataParam(2);
		new WebServiceCall(new CellphoneAuthorizeRequest(mRequest),
				new AuthorizationCallback(this));
	}

	/**
	 * Hands RESULT_OK (-1) and the log_in_success string under "result" back to the caller, then
	 * closes the host activity.
	 */
	public void finishWithResult() {

		Intent data = new Intent();
		data.putExtra("result", getString(R.string.log_in_success));
		getActivity().setResult(-1, data);
		getActivity().finish();
	}

	private EditText emailField, passwordField;
	/**
	 * Package-visible because LoginCallback dismisses it; it is null until onCreateView runs.
	 */
	Dialog loadingDialog;
	private TextView forgetPasswordView;
	private Button loginButton, signUpButton;
	private LinearLayout wechatLayout, qqLayout, sinaLayout;

	@Override
	public void onClick(View v) {
		// One listener serves the six views registered in onCreateView; any other id reaches
		// default and does nothing.
		switch (v.getId()) {
		case R.id.tv_forget:
			openForgetPassword();
			break;
		case R.id.btn_login:
			loginWithEmail();
			break;
		case R.id.btn_signup:
			openSignUp();

			break;
		case R.id.ll_wechat:
			// Third-party logins are delegated to the host, so the fragment must sit in a
			// LoginActivity or the cast throws.
			loginWithWechat();
			break;
		case R.id.ll_qq:
			loginWithQq();
			break;
		case R.id.ll_sina:
			loginWithSina();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// container.
		View view = inflater.inflate(R.layout.fragment_email_login, null);

		emailField = (EditText) view.findViewById(R.id.et_email);
		passwordField = (EditText) view.findViewById(R.id.et_pwd);
		forgetPasswordView = (TextView) view.findViewById(R.id.tv_forget);
		forgetPasswordView.setOnClickListener(this);
		loginButton = (Button) view.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);

		signUpButton = (Button) view.findViewById(R.id.btn_signup);
		signUpButton.setOnClickListener(this);

		wechatLayout = (LinearLayout) view.findViewById(R.id.ll_wechat);
		wechatLayout.setOnClickListener(this);

		qqLayout = (LinearLayout) view.findViewById(R.id.ll_qq);
		qqLayout.setOnClickListener(this);

		sinaLayout = (LinearLayout) view.findViewById(R.id.ll_sina);
		sinaLayout.setOnClickListener(this);

		loadingDialog = new LoadingDialogBuilder(getActivity()).setMessage(
				getString(R.string.loging_in)).create();
		return view;
	}
}
