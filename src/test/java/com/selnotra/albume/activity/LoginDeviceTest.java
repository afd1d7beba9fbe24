package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.param.SyncDataParam;
import com.selnotra.albume.webService.request.CellphoneAuthorizeRequest;
import com.selnotra.albume.webService.request.DeviceBindRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class LoginDeviceTest {
    @Test
    public void phoneLoginKeepsTheBoundBoxAndThisPhonesAuthorisation() throws Exception {
        String phone = "135" + (10000000 + (int) (Math.random() * 89999999));
        Map registered = ServerRequestTest.registerPhone(phone);
        Preference.putLong(SharedPreferencesKey.UserId, (Long) registered.get("id"));
        Preference.putString(SharedPreferencesKey.Token, (String) registered.get("token"));
        DeviceInfoParam bind = new DeviceInfoParam(0);
        bind.setDeviceSn("SN-" + phone);
        long deviceId = (Long) ServerRequestTest.call(new DeviceBindRequest(bind)).get("device_id");
        ServerRequestTest.call(new CellphoneAuthorizeRequest(new SyncDataParam(0)));
        Preference.putLong(SharedPreferencesKey.UserId, 0);
        Preference.putString(SharedPreferencesKey.Token, "");

        LoginActivity login = Screens.openLogin();
        View phonePage = Screens.page(login.fragments, 0);
        Screens.type(phonePage, R.id.et_phone, "1350000");
        Screens.type(phonePage, R.id.et_pwd, "secret1");
        Screens.tap(phonePage, R.id.btn_login);
        assertEquals(login.getString(R.string.phone_format_error_), Screens.dialogMessage(R.id.negativeBtn));

        Screens.type(phonePage, R.id.et_phone, phone);
        Screens.tap(phonePage, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertEquals(deviceId, Preference.getLong(SharedPreferencesKey.DeviceId));
        assertEquals("open", Preference.getString(SharedPreferencesKey.Wifi_Only));
        assertEquals("Authorizated", Preference.getString(SharedPreferencesKey.AuthorizationState));
    }
}
