package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.param.RegisterUserParam;
import com.selnotra.albume.webService.param.UserProfileParam;
import com.selnotra.albume.webService.request.RegisterUserRequest;
import com.selnotra.albume.webService.request.UserProfileRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Registers a mail account and logs it in on the login screen's mail page. */
    static String logIn() throws Exception {
        String mail = "bob" + System.nanoTime() + "@example.com";
        RegisterUserParam account = new RegisterUserParam();
        account.setAccountType(AccountType.mail);
        account.setAccount(mail);
        account.setPassword("secret1");
        ServerRequestTest.call(new RegisterUserRequest(account));
        logIn(Screens.openLogin(), mail);
        return mail;
    }

    static void logIn(LoginActivity login, String mail) {
        View mailPage = Screens.page(login.fragments, 1);
        Screens.type(mailPage, R.id.et_email, mail);
        Screens.type(mailPage, R.id.et_pwd, "secret1");
        Screens.tap(mailPage, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertTrue(Screens.backToMain(login).contains(mail));
    }

    @Test
    public void genderAndBirthdaySavedThenLogOut() throws Exception {
        String mail = logIn();
        ProfileActivity profile = Screens.openFromMain(R.id.box_btn_profile, ProfileActivity.class);
        Screens.settle();
        assertEquals(mail, ((android.widget.TextView) profile.findViewById(R.id.box_profile_email)).getText().toString());

        Screens.tap(profile, R.id.box_profile_rl_gender);
        ListView genders = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        genders.performItemClick(null, 1, 1);
        Screens.tap(profile, R.id.box_profile_rl_birthday);
        ViewGroup picker = (ViewGroup) shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup wheels = (ViewGroup) picker.getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1990 - 1900);
        ((NumberPicker) wheels.getChildAt(1)).setValue(2);
        ((NumberPicker) wheels.getChildAt(2)).setValue(15);
        picker.getChildAt(1).performClick();
        Screens.tap(profile, R.id.img_left);
        assertTrue(profile.isFinishing());
        assertEquals("female", Preference.getString(SharedPreferencesKey.Gender));
        Map saved = ServerRequestTest.call(new UserProfileRequest(new UserProfileParam()));
        assertEquals("female", saved.get(UserProfileRequest.UserProfileEnum.sex.name()));
        assertEquals("19900215", saved.get(UserProfileRequest.UserProfileEnum.birthday.name()));

        profile = Screens.openFromMain(R.id.box_btn_profile, ProfileActivity.class);
        Screens.settle();
        Screens.tap(profile, R.id.rl_logout);
        Screens.dialogMessage(R.id.negativeBtn);
        for (int i = 0; i < 20 && !profile.isFinishing(); i++) {
            Screens.settle();
        }
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals(0, Preference.getLong(SharedPreferencesKey.UserId));
        assertTrue(Screens.backToMain(profile).contains(profile.getString(R.string.Please_log_in)));
        logIn(Screens.openFromMain(R.id.box_btn_login, LoginActivity.class), mail);
    }
}
