package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import boxsdk.BoxServices;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Test
    public void signUpByPhoneWithTheTextedCode() throws Exception {
        LoginActivity login = Screens.openLogin();
        Screens.tap(Screens.page(login.fragments, 0), R.id.btn_signup);
        SignUpActivity signUp = Screens.follow(login, SignUpActivity.class);
        android.content.Intent signUpIntent = Screens.lastIntent;
        View phonePage = Screens.page(signUp.fragments, 0);
        android.widget.TextView terms = phonePage.findViewById(R.id.box_signup_agreeTerms);
        ((android.text.Spanned) terms.getText()).getSpans(0, terms.length(), android.text.style.ClickableSpan.class)[0].onClick(terms);
        WebviewActivity page = Screens.follow(signUp, WebviewActivity.class);
        assertEquals(signUp.getString(R.string.term), ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(signUp.getString(R.string.term_url), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        Screens.type(phonePage, R.id.et_phone, phone);
        Screens.type(phonePage, R.id.et_pwd, "secret1");
        Screens.type(phonePage, R.id.et_repwd, "secret1");
        Screens.tap(phonePage, R.id.btn_captcha);
        String code = BoxServices.lastMessage(phone);
        Button captcha = phonePage.findViewById(R.id.btn_captcha);
        assertFalse("the code button counts down", captcha.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue("a minute later the code can be asked again", captcha.isEnabled());
        assertEquals(signUp.getString(R.string.get_captcha_2), captcha.getText().toString());

        Screens.type(phonePage, R.id.et_captcha, code.equals("123456") ? "654321" : "123456");
        Screens.tap(phonePage, R.id.box_btn_signup);
        assertEquals(signUp.getString(R.string.phone_reset_password_code_error), Screens.dialogMessage(R.id.positiveBtn));
        assertEquals(0, Preference.getLong(SharedPreferencesKey.UserId));

        Screens.type(phonePage, R.id.et_captcha, code);
        Screens.tap(phonePage, R.id.box_btn_signup);
        assertEquals(signUp.getString(R.string.phone_signup_success), Screens.dialogMessage(R.id.negativeBtn));
        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertTrue(Preference.getLong(SharedPreferencesKey.UserId) > 0);

        shadowOf(login).receiveResult(signUpIntent, Activity.RESULT_OK, null);
        Screens.settle();
        assertTrue("signed in, the login screen closes", login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(Screens.backToMain(login).contains(phone));
    }
}
