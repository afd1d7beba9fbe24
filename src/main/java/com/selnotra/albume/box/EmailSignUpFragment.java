/*
 * Shows the email registration form: onCreateView inflates the layout, binds the fields and turns
 * the terms and privacy phrases into clickable spans. Tapping the sign-up button runs
 * attemptSignUp, which checks the email format, a minimum password length and the confirmation
 * match, and shows one error dialog for the first check that fails. When all checks pass it shows
 * the signing-up dialog and starts a WebServiceCall for a RegisterUserRequest, with a
 * RegisterCallback holding this fragment. The fragment must be hosted by SignUpActivity, which it
 * keeps for building dialogs.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.SignUpActivity;
import com.selnotra.albume.util.InputValidator;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.param.RegisterUserParam;
import com.selnotra.albume.webService.request.RegisterUserRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

public class EmailSignUpFragment extends ScrollListenerFragment implements View.OnClickListener {
    private TextView agreeTermsView;
    private Button signUpButton;
    Dialog signingUpDialog;
    SignUpActivity signUpActivity;
    private EditText emailEdit, passwordEdit, confirmPasswordEdit;

    private void bindViews(View view) {
        agreeTermsView = (TextView) view.findViewById(R.id.box_signup_agreeTerms);
        emailEdit = (EditText) view.findViewById(R.id.et_email);
        passwordEdit = (EditText) view.findViewById(R.id.et_pwd);
        confirmPasswordEdit = (EditText) view.findViewById(R.id.et_repwd);
        // Built once per inflated view; attemptSignUp shows it just before the request is sent, so
        // bindViews must run first.
        signingUpDialog = new LoadingDialogBuilder(getActivity()).setMessage(getString(R.string.signing_up)).create();
        signUpButton = (Button) view.findViewById(R.id.box_btn_signup);
        signUpButton.setOnClickListener(this);
    }

    private void setupTermsLinks() {
        // The agree text must contain both the terms phrase and the privacy phrase, because a
        // missing phrase makes indexOf return -1 and the span range invalid.
        String agreeFullText = getString(R.string.agree);
        String term = getString(R.string.terms_of_service);
        String privacy = getString(R.string.privacy_policy);

        SpannableString Hyperlinks = new SpannableString(agreeFullText);
        TermSpan termSpan = new TermSpan(this);
        PrivacyLinkSpan prvacySpan = new PrivacyLinkSpan(this);
        // Each span covers the first occurrence of its phrase; a 16-character phrase found at
        // index 20 spans 20 to 36, end exclusive.
        Hyperlinks.setSpan(termSpan, agreeFullText.indexOf(term), agreeFullText.indexOf(term) + term.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        Hyperlinks.setSpan(prvacySpan, agreeFullText.indexOf(privacy), agreeFullText.indexOf(privacy) + privacy.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeTermsView.setText(Hyperlinks);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        agreeTermsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Runs the checks in order and stops at the first failure, so each tap shows at most one error
     * dialog.
     */
    public void attemptSignUp() {
        BaseParam.AccountType accountType = BaseParam.AccountType.mail;
        String email = emailEdit.getText().toString().trim();
        // Passwords are trimmed first, so surrounding spaces neither count toward the length nor
        // reach the request.
        String password = passwordEdit.getText().toString().trim();
        String rePassword = confirmPasswordEdit.getText().toString().trim();
        if (!InputValidator.isValidEmail(email)) {
            new SimpleDialogBuilder(signUpActivity).setMessage(getString(R.string.email_format_error_))
                    .setNegativeButton(getString(R.string.ok), null).create().show();
        } else if (password.length() < 6) {
            // A password under six characters, such as "abc12" with five, is rejected here.
            new SimpleDialogBuilder(signUpActivity).setMessage(getString(R.string.password_length_error_info_))
                    .setNegativeButton(getString(R.string.ok), null).create().show();
        } else if (!rePassword.equals(password)) {
            // The confirmation must equal the trimmed password exactly, case included.
            new SimpleDialogBuilder(signUpActivity).setMessage(getString(R.string.password_confirm_error_info_))
                    .setNegativeButton(getString(R.string.ok), null).create().show();
        } else {
            RegisterUserParam params = new RegisterUserParam();
            params.setAccountType(accountType);
            params.setAccount(email);
            params.setPassword(password);
            // The dialog is shown before the call is created, so it is already up while the
            // registration runs.
            signingUpDialog.show();
            // No reference to the call is kept; the outcome is left to RegisterCallback, which
            // receives this fragment.
            new WebServiceCall(new RegisterUserRequest(params), new RegisterCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_btn_signup:
                attemptSignUp();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws if the host is not a SignUpActivity; the field serves as the context for
        // the validation dialogs.
        signUpActivity = (SignUpActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_email_signup, null);
        // bindViews must come before setupTermsLinks, which writes into agreeTermsView.
        bindViews(view);
        setupTermsLinks();
        return view;
    }
}
