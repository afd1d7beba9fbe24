package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.base.BaseRequest.Resultparams;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.param.LoginParam;
import com.selnotra.albume.webService.request.LoginAndLogoutRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Test
    public void changePasswordFromProfile() throws Exception {
        String mail = ProfileTest.logIn();
        ProfileActivity profile = Screens.openFromMain(R.id.box_btn_profile, ProfileActivity.class);
        Screens.settle();
        Screens.tap(profile, R.id.box_profile_rl_password);
        ChangePasswordActivity change = Screens.follow(profile, ChangePasswordActivity.class);
        Screens.type(change, R.id.edt_old_password, "secret0");
        Screens.type(change, R.id.edt_new_password, "secret5");
        Screens.type(change, R.id.edt_confirm_password, "secret5");
        Screens.tap(change, R.id.img_right);
        assertEquals(change.getString(R.string.wrong_password), Screens.dialogMessage(R.id.negativeBtn));
        assertFalse(change.isFinishing());

        Screens.type(change, R.id.edt_old_password, "secret1");
        Screens.tap(change, R.id.img_right);
        assertTrue(change.isFinishing());
        LoginParam login = new LoginParam(0);
        login.setEntranceType(AccountType.mail);
        login.setEntranceKeyId(mail);
        login.setPassword("secret5");
        assertEquals(true, ServerRequestTest.call(new LoginAndLogoutRequest(login)).get(Resultparams.isSuccess.name()));
    }
}
