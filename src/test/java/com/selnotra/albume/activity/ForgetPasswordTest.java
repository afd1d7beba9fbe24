package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import boxsdk.BoxServices;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    @Test
    public void resetByPhoneThenLogInWithTheNewPassword() throws Exception {
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        ServerRequestTest.registerPhone(phone);

        LoginActivity login = Screens.openLogin();
        View phonePage = Screens.page(login.fragments, 0);
        Screens.tap(phonePage, R.id.tv_forget);
        BoxForgetPasswordActivity forget = Screens.follow(login, BoxForgetPasswordActivity.class);
        assertEquals(View.VISIBLE, forget.findViewById(R.id.ll_captcha).getVisibility());
        Screens.type(forget, R.id.et_phone, phone);
        Screens.type(forget, R.id.et_pwd, "secret9");
        Screens.type(forget, R.id.et_repwd, "secret9");
        Screens.tap(forget, R.id.btn_captcha);
        String code = BoxServices.lastMessage(phone);
        Screens.type(forget, R.id.et_captcha, code.equals("123456") ? "654321" : "123456");
        Screens.tap(forget, R.id.btn_reset_password);
        assertEquals(forget.getString(R.string.phone_reset_password_code_error), Screens.dialogMessage(R.id.negativeBtn));

        Screens.type(forget, R.id.et_captcha, code);
        Screens.tap(forget, R.id.btn_reset_password);
        assertEquals(forget.getString(R.string.reset_pwd_success), Screens.dialogMessage(R.id.negativeBtn));
        assertTrue(forget.isFinishing());

        Screens.type(phonePage, R.id.et_phone, phone);
        Screens.type(phonePage, R.id.et_pwd, "secret9");
        Screens.tap(phonePage, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertTrue(Preference.getLong(SharedPreferencesKey.UserId) > 0);
        assertEquals(phone, Preference.getString(SharedPreferencesKey.Email));
    }
}
