package com.selnotra.albume.webService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnotra.albume.bean.OrderEntity;
import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.base.BaseRequest.Resultparams;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.param.GoodsParam;
import com.selnotra.albume.webService.param.LoginParam;
import com.selnotra.albume.webService.param.MerchantOrderParam;
import com.selnotra.albume.webService.param.OrderTraverseParam;
import com.selnotra.albume.webService.param.RegisterUserParam;
import com.selnotra.albume.webService.param.RenameBoxParams;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.request.AlipayPaymentRequest;
import com.selnotra.albume.webService.request.CreateOrderRequest;
import com.selnotra.albume.webService.request.DeviceBindRequest;
import com.selnotra.albume.webService.request.LoginAndLogoutRequest;
import com.selnotra.albume.webService.request.OrderTraverseRequest;
import com.selnotra.albume.webService.request.RegisterUserRequest;
import com.selnotra.albume.webService.request.RelationSetDeviceInfoRequest;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceRequestTest {
    @Test
    public void deviceBindsListsRenamesAndUnbinds() throws Exception {
        long userId = ServerRequestTest.signUp();
        DeviceInfoParam bind = new DeviceInfoParam(0);
        bind.setDeviceSn("SN-" + userId);
        Map bound = ServerRequestTest.call(new DeviceBindRequest(bind));
        assertEquals("admin", bound.get("role"));
        long deviceId = (Long) bound.get("device_id");
        Preference.putLong(SharedPreferencesKey.DeviceId, deviceId);

        RecordEntity listed = (RecordEntity) ServerRequestTest.call(new TraverseUserDeviceRequest(new TraverseUserDeviceParam(1))).get("device");
        assertEquals(deviceId, listed.getRecordId());
        assertEquals(userId, listed.getCreateTime());

        assertEquals(true, ServerRequestTest.call(new RelationSetDeviceInfoRequest(new RenameBoxParams("Living room"))).get(Resultparams.isSuccess.name()));
        listed = (RecordEntity) ServerRequestTest.call(new TraverseUserDeviceRequest(new TraverseUserDeviceParam(1))).get("device");
        assertEquals("Living room", listed.getTitle());

        assertEquals(true, ServerRequestTest.call(new DeviceBindRequest(new DeviceInfoParam(1))).get(Resultparams.isSuccess.name()));
        assertTrue(((List) ServerRequestTest.call(new TraverseUserDeviceRequest(new TraverseUserDeviceParam(1))).get("list")).isEmpty());
        assertEquals("NO_PERMISSION", ServerRequestTest.call(new RelationSetDeviceInfoRequest(new RenameBoxParams("Attic"))).get(Resultparams.errorId.name()));
    }
}
