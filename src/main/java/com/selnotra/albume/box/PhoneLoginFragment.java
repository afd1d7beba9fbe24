/*
 * Phone-number login screen that also leads to sign-up, password recovery and three third-party
 * logins handled by LoginActivity. A phone login validates the input, records the login type and
 * nickname, shows the loading dialog and sends a login request whose reply goes to LoginCallback2,
 * which calls fetchUserDevices on success. fetchUserDevices and authorizeCellphone each send one
 * request whose reply goes to its own callback. finishWithResult returns RESULT_OK with a success
 * message and closes the host activity.
 */
package com.selnotra.albume.box;

import android.app.Activity;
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
import com.selnotra.albume.util.InputValidator;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.LoginParam;
import com.selnotra.albume.webService.param.SyncDataParam;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.request.CellphoneAuthorizeRequest;
import com.selnotra.albume.webService.request.LoginAndLogoutRequest;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

public class PhoneLoginFragment extends ScrollListenerFragment implements View.OnClickListener {

    private static final String tag = PhoneLoginFragment.class.getSimpleName();

    private EditText phoneEditText;

    private EditText passwordEditText;

    private TextView forgetPasswordView;

    private Button loginButton;

    private Button signUpButton;

    private LinearLayout wechatLayout;

    private LinearLayout qqLayout;

    private LinearLayout sinaLayout;

    /**
     * Created in onCreateView and shown by loginWithPhone; package-visible so the login callbacks
     * can dismiss it, and null until the view has been created.
     */
    Dialog loadingDialog;


    /**
     * These social-login helpers cast the host to LoginActivity, so this fragment must be attached
     * to that activity or a ClassCastException follows.
     */
    private void loginWithSina() {
        ((LoginActivity) getActivity()).loginWithWeibo();
    }

    private void loginWithQq() {
        ((LoginActivity) getActivity()).loginWithQQ();
    }

    private void loginWithWechat() {
        ((LoginActivity) getActivity()).loginWithWechat();
    }

    private void openSignUp() {
        Intent signUpIntent = new Intent(getActivity(), SignUpActivity.class);
        // The register type 130 is passed as given; openForgetPassword sends the same number as
        // its forget type.
        signUpIntent.putExtra("register_type", 130);
        // Started from the activity rather than the fragment, so the result for request code 1 is
        // delivered to the activity's onActivityResult.
        getActivity().startActivityForResult(signUpIntent, 1);
    }

    private void loginWithPhone() {

        BaseParam.AccountType type = BaseParam.AccountType.phone;

        final String phone = phoneEditText.getText().toString().trim();
        // Both values are trimmed, so spaces around the password are dropped before the length
        // check and before sending.
        final String password = passwordEditText.getText().toString().trim();


        // The phone format is checked first, and only a valid phone reaches the password check, so
        // at most one error dialog is shown; for example "abc12" has 5 characters after trimming
        // and fails the length rule.
        if (!InputValidator.isValidPhone(phone)) {
            new SimpleDialogBuilder(getActivity()).setMessage(getString(R.string.phone_format_error_)).setNegativeButton(getString(R.string.ok), null).create().show();
        } else if (password.length() < 6) {
            new SimpleDialogBuilder(getActivity()).setMessage(getString(R.string.password_length_error_info_)).setNegativeButton(getString(R.string.ok), null).create().show();
        } else {
            LoginParam login = new LoginParam(0);
            login.setEntranceType(type);
            login.setEntranceKeyId(phone);
            login.setPassword(password);
            // Written before the request is sent; LoginCallback2 blanks both again if the login
            // fails.
            Preference.putString(Preference.SharedPreferencesKey.LOGIN_TYPE, BaseParam.AccountType.phone.name());
            Preference.putString(Preference.SharedPreferencesKey.PLATFORM_NICKNAME, phone);
            // Depends on onCreateView having created the dialog; LoginCallback2 dismisses it on
            // error.
            loadingDialog.show();
            // The phone number goes to LoginCallback2 as the identifier it stores on success.
            new WebServiceCall(new LoginAndLogoutRequest(login), new LoginCallback2(this, phone));
        }
    }

    private void openForgetPassword() {
        Intent forgetPassword = new Intent(getActivity(), BoxForgetPasswordActivity.class);
        // Started with startActivity, so no result comes back from the recovery screen.
        forgetPassword.putExtra("key_forget_type", 130);
        startActivity(forgetPassword);
    }

    final void fetchUserDevices() {
        TraverseUserDeviceParam para = new TraverseUserDeviceParam(1);
        // The reply to the device-list request is handled by DeviceRegisterCallback.
        new WebServiceCall(new TraverseUserDeviceRequest(para), new DeviceRegisterCallback(this));
    }

    final void authorizeCellphone() {
        SyncDataParam para = new SyncDataParam(2);
        // The reply to the authorization request is handled by AuthorizedCheckCallback.
        new WebServiceCall(new CellphoneAuthorizeRequest(para), new AuthorizedCheckCallback(this));
    }

    /**
     * The caller receives RESULT_OK and a "result" extra holding the localized success text;
     * getActivity() must be non-null, so this works only while the fragment is attached.
     */
    public void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("result", getString(R.string.log_in_success));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {

        // Click ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_forget:
                openForgetPassword();
                break;
            case R.id.btn_login:
                loginWithPhone();
                break;
            case R.id.btn_signup:
                openSignUp();
                break;
            case R.id.ll_wechat:
                loginWithWechat();
                break;
            case R.id.ll_qq:
                loginWithQq();
                break;
            case R.id.ll_sina:
                loginWithSina();
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        View v = inflater.inflate(R.layout.fragment_phone_login, null);
        phoneEditText = ((EditText) v.findViewById(R.id.et_phone));
        passwordEditText = (EditText) v.findViewById(R.id.et_pwd);
        forgetPasswordView = (TextView) v.findViewById(R.id.tv_forget);
        forgetPasswordView.setOnClickListener(this);
        loginButton = (Button) v.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        signUpButton = (Button) v.findViewById(R.id.btn_signup);
        signUpButton.setOnClickListener(this);
        wechatLayout = (LinearLayout) v.findViewById(R.id.ll_wechat);
        wechatLayout.setOnClickListener(this);
        qqLayout = (LinearLayout) v.findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);
        sinaLayout = (LinearLayout) v.findViewById(R.id.ll_sina);
        sinaLayout.setOnClickListener(this);
        // Built on each view creation and reused for every login attempt made from that view.
        loadingDialog = new LoadingDialogBuilder(getActivity()).setMessage(getString(R.string.loging_in)).create();

        return v;
    }
}
