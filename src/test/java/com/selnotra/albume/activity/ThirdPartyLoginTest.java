package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @Test
    public void platformSignInThatFailsSignsNobodyIn() throws Exception {
        LoginActivity login = Screens.openLogin();
        View phonePage = Screens.page(login.fragments, 0);
        for (int id : new int[] {R.id.ll_wechat, R.id.ll_qq, R.id.ll_sina}) {
            Screens.tap(phonePage, id);
        }
        Screens.tap(Screens.page(login.fragments, 1), R.id.ll_wechat);
        assertFalse(login.isFinishing());
        assertEquals(0, Preference.getLong(SharedPreferencesKey.UserId));
        assertEquals("", Preference.getString(SharedPreferencesKey.LOGIN_TYPE));
        assertNull("no sign-in is sent to the account service", ShadowDialog.getLatestDialog());
    }
}
