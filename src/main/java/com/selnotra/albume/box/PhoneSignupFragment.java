/*
 * Phone-number sign-up screen. It collects phone, password, confirmation and captcha, checks them
 * locally, and then sends either a captcha request or a registration request through
 * WebServiceCall. Helper classes in this package receive the results: SendCaptchaCallback starts
 * the shared countDownTimer that locks captchaButton, and RegisterResultCallback dismisses
 * loadingDialog and reports the outcome. These helpers read the package-visible fields
 * captchaButton, signUpActivity, countDownTimer and loadingDialog directly, so onCreateView must
 * have run before any click or callback arrives. The agreement line is turned into two tappable
 * links that open the terms and privacy pages.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.SignUpActivity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.InputValidator;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.PhoneEntranceParam;
import com.selnotra.albume.webService.param.RegisterUserParam;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.request.NotifyConfirmByIdRequest;
import com.selnotra.albume.webService.request.RegisterUserRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

public class PhoneSignupFragment extends ScrollListenerFragment implements View.OnClickListener {

    /**
     * Read and changed by CaptchaCountDownTimer to lock and relabel the button during the
     * cooldown.
     */
    Button captchaButton;
    SignUpActivity signUpActivity;
    /**
     * Created on the first successful captcha request by SendCaptchaCallback and reused after
     * that; onDestroy cancels it.
     */
    public CaptchaCountDownTimer countDownTimer;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText captchaInput;
    private Button signUpButton;
    private TextView agreementText;
    /**
     * Set from the trimmed input by requestCaptcha; signUp reads the input field again rather than
     * this value.
     */
    private String phoneNumber;
    Dialog loadingDialog;

    private void initViews(View view) {

        agreementText = (TextView) view.findViewById(R.id.box_signup_agreeTerms);
        captchaButton = (Button) view.findViewById(R.id.btn_captcha);
        captchaInput = (EditText) view.findViewById(R.id.et_captcha);

        phoneInput = (EditText) view.findViewById(R.id.et_phone);
        passwordInput = (EditText) view.findViewById(R.id.et_pwd);
        confirmPasswordInput = (EditText) view.findViewById(R.id.et_repwd);


        // Built once here, but shown only when a registration request goes out.
        // SendCaptchaCallback and RegisterResultCallback dismiss it through DialogHelper.
        loadingDialog = new LoadingDialogBuilder(getActivity()).setMessage(getString(R.string.signing_up)).create();

        signUpButton = (Button) view.findViewById(R.id.box_btn_signup);
        // Only the sign-up button is wired to this fragment's onClick; the captcha button gets its
        // own listener in setupAgreementText.
        signUpButton.setOnClickListener(this);
    }

    /**
     * Besides building the agreement links, this wires the captcha button. It must run after
     * initViews has looked up the views.
     */
    private void setupAgreementText() {

        captchaButton.setOnClickListener(new CaptchaButtonListener(PhoneSignupFragment.this));


        String agreement = getString(R.string.agree);
        String term = getString(R.string.terms_of_service);
        String privacy = getString(R.string.privacy_policy);
        SpannableString spannableString = new SpannableString(agreement);
        SignupTermsLinkSpan termsLinkSpan = new SignupTermsLinkSpan(this);
        SignupPrivacyLinkSpan privacyLinkSpan = new SignupPrivacyLinkSpan(this);

        // Each span's start comes from indexOf, so the agreement string must contain both phrases.
        // For example, a phrase starting at index 10 with 6 characters is covered from 10 to 16.
        spannableString.setSpan(termsLinkSpan, agreement.indexOf(term),
                agreement.indexOf(term) + term.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(privacyLinkSpan, agreement.indexOf(privacy),
                agreement.indexOf(privacy)
                        + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableString);

        // Without LinkMovementMethod, taps on the text would not reach the clickable spans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Checks, in order, the phone format, a password of at least 6 characters, and a matching
     * confirmation. It shows one dialog for the first rule that fails and sends nothing.
     */
    public void requestCaptcha() {

        phoneNumber = phoneInput.getText().toString().trim();
        String captcha = captchaInput.getText().toString().trim();
        String passward = passwordInput.getText().toString().trim();
        String repassword = confirmPasswordInput.getText().toString().trim();

        if (!InputValidator.isValidPhone(phoneNumber)) {
            new SimpleDialogBuilder(signUpActivity).setMessage(
                    getString(R.string.phone_format_error_))
                    .setNegativeButton(getString(R.string.ok), null)
                    .create().show();
        } else if (passward.length() < 6) {
            new SimpleDialogBuilder(signUpActivity).setMessage(
                    this.getString(R.string.password_length_error_info_))
                    .setNegativeButton(getString(R.string.ok), null)
                    .create().show();
        } else if (!repassword.equals(passward)) {
            new SimpleDialogBuilder(signUpActivity).setMessage(
                    this.getString(R.string.password_confirm_error_info_))
                    .setNegativeButton(getString(R.string.ok), null)
                    .create().show();
        } else {
            PhoneEntranceParam phoneEntranceParam = new PhoneEntranceParam();
            phoneEntranceParam.setEntranceKeyId(phoneNumber);
            // The button is locked only after SendCaptchaCallback reports success, not when the
            // request is sent.
            new WebServiceCall(new NotifyConfirmByIdRequest(phoneEntranceParam, 1), new SendCaptchaCallback(PhoneSignupFragment.this));
        }

    }


    /**
     * Repeats the captcha-request checks and also requires InputValidator to accept the captcha.
     * Only the first failing rule is reported. For example, a valid phone with a 5-character
     * password stops at the length dialog even if the captcha is empty.
     */
    public void signUp() {

        AccountType phone = AccountType.phone;
        String account = phoneInput.getText().toString().trim();
        String captcha = captchaInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();


        if (!InputValidator.isValidPhone(account)) {
            new SimpleDialogBuilder(signUpActivity).setMessage(
                    getString(R.string.phone_format_error_)).setNegativeButton(
                    getString(R.string.ok), null).create().show();
        } else if (password.length() < 6) {
            new SimpleDialogBuilder(signUpActivity).setMessage(
                    this.getString(R.string.password_length_error_info_))
                    .setNegativeButton(getString(R.string.ok), null)
                    .create().show();
        } else if (!confirmPassword.equals(password)) {
            new SimpleDialogBuilder(signUpActivity).setMessage(
                    this.getString(R.string.password_confirm_error_info_))
                    .setNegativeButton(getString(R.string.ok), null)
                    .create().show();
        } else if (!InputValidator.isValidCaptcha(captcha)) {
            new SimpleDialogBuilder(signUpActivity).setMessage(
                    getString(R.string.captcha_format_error_))
                    .setNegativeButton(getString(R.string.ok), null).create().show();
        } else {

            RegisterUserParam registerUserParam = new RegisterUserParam();
            registerUserParam.setAccountType(phone);
            registerUserParam.setPhoneNumber(account);
            registerUserParam.setCaptcha(captcha);
            registerUserParam.setPassword(password);


            // The login type and phone are stored before the request. RegisterResultCallback
            // blanks both on error and, on success, adds the token, the user id and the account.
            loadingDialog.show();
            Preference.putString(SharedPreferencesKey.LOGIN_TYPE, AccountType.phone.name());
            Preference.putString(SharedPreferencesKey.PLATFORM_NICKNAME, account);

            // The account string goes to the callback, which saves it under the Email preference
            // key on success.
            new WebServiceCall(new RegisterUserRequest(registerUserParam), new RegisterResultCallback(PhoneSignupFragment.this, account));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.box_btn_signup:
                signUp();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached before initViews, because the validation dialogs and the result callbacks build
        // their dialogs on this activity. The host must be a SignUpActivity.
        signUpActivity = (SignUpActivity) getActivity();
        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_phone_signup, null);
        initViews(view);
        setupAgreementText();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful captcha request. Cancelling it stops later
        // ticks from touching the button of a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
