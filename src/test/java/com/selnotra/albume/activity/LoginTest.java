package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void signUpByMailThenLogIn() throws Exception {
        LoginActivity login = Screens.openLogin();
        Screens.tap(login, R.id.ll_timeline);
        View mailPage = Screens.page(login.fragments, 1);
        Screens.tap(mailPage, R.id.btn_signup);
        SignUpActivity signUp = Screens.follow(login, SignUpActivity.class);
        View signUpPage = Screens.page(signUp.fragments, 1);
        String mail = "ann" + System.nanoTime() + "@example.com";
        Screens.type(signUpPage, R.id.et_email, mail);
        Screens.type(signUpPage, R.id.et_pwd, "secret1");
        Screens.type(signUpPage, R.id.et_repwd, "secret1");
        Screens.tap(signUpPage, R.id.box_btn_signup);
        assertEquals(signUp.getString(R.string.registration_success), Screens.dialogMessage(R.id.negativeBtn));
        assertTrue(signUp.isFinishing());

        Screens.type(mailPage, R.id.et_email, mail);
        Screens.type(mailPage, R.id.et_pwd, "secret2");
        Screens.tap(mailPage, R.id.btn_login);
        assertEquals(login.getString(R.string.wrong_password), Screens.dialogMessage(R.id.positiveBtn));
        assertEquals(0, Preference.getLong(SharedPreferencesKey.UserId));
        assertFalse(login.isFinishing());

        Screens.type(mailPage, R.id.et_pwd, "secret1");
        Screens.tap(mailPage, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(Preference.getLong(SharedPreferencesKey.UserId) > 0);
        assertEquals(mail, Preference.getString(SharedPreferencesKey.Email));
        assertTrue("the box page shows who is signed in", Screens.backToMain(login).contains(mail));
    }
}
