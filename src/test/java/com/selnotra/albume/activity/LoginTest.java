package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.selnotra.albume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void logInByPhone() {
        LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.et_phone, "123");
        Screens.tap(login, R.id.btn_login);
        System.out.println(Screens.dialogMessage(0));
    }
}
