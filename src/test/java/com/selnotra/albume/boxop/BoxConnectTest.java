package com.selnotra.albume.boxop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.request.DeviceBindRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxConnectTest {

    @Test
    public void onlyUsersTheBoxIsBoundToConnect() throws Exception {
        long owner = ServerRequestTest.signUp();
        DeviceInfoParam bind = new DeviceInfoParam(0);
        bind.setDeviceSn("BOX-" + owner);
        long deviceId = (Long) ServerRequestTest.call(new DeviceBindRequest(bind)).get("device_id");
        Preference.putLong(SharedPreferencesKey.DeviceId, deviceId);
        assertEquals(0, BoxOperation.getInstance().connect(new BoxClient()));

        ServerRequestTest.signUp();
        assertNotEquals(0, BoxOperation.getInstance().connect(new BoxClient()));
    }
}
