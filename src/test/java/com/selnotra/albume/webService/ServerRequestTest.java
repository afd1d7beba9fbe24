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

import com.selnotra.albume.webService.param.PhoneEntranceParam;
import com.selnotra.albume.webService.request.NotifyConfirmByIdRequest;
import boxsdk.BoxServices;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

    /** Runs a request the way the screens do, through WebServiceCall, and returns what its callback got. */
    public static Map call(BaseRequest request) throws InterruptedException {
        final Map[] answer = new Map[1];
        new WebServiceCall(request, new ResultCallback() {
            @Override
            public void onSuccess(Map result) {
                answer[0] = result;
            }

            @Override
            public void onError(Map result) {
                answer[0] = result != null ? result : new HashMap();
            }
        });
        for (int i = 0; i < 3000 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    static LoginParam login(String mail, String password) {
        LoginParam param = new LoginParam(0);
        param.setEntranceType(AccountType.mail);
        param.setEntranceKeyId(mail);
        param.setPassword(password);
        return param;
    }

    /** Registers a new e-mail account and signs it in as the screens do (user id and token in the preferences). */
    public static long signUp() throws InterruptedException {
        String mail = UUID.randomUUID() + "@example.com";
        RegisterUserParam param = new RegisterUserParam();
        param.setAccountType(AccountType.mail);
        param.setAccount(mail);
        param.setPassword("secret1");
        assertEquals(true, call(new RegisterUserRequest(param)).get(Resultparams.isSuccess.name()));
        Map in = call(new LoginAndLogoutRequest(login(mail, "secret1")));
        Preference.putLong(SharedPreferencesKey.UserId, (Long) in.get("id"));
        Preference.putString(SharedPreferencesKey.Token, (String) in.get("token"));
        return (Long) in.get("id");
    }

    /** Binds the box of this serial number to the signed-in user and makes it the app's box. */
    public static long bindBox(String sn) throws InterruptedException {
        DeviceInfoParam bind = new DeviceInfoParam(0);
        bind.setDeviceSn(sn);
        long deviceId = (Long) call(new DeviceBindRequest(bind)).get("device_id");
        Preference.putLong(SharedPreferencesKey.DeviceId, deviceId);
        return deviceId;
    }

    /** Registers a phone account with the code the account service texts to it. */
    public static Map registerPhone(String phone) throws InterruptedException {
        PhoneEntranceParam entrance = new PhoneEntranceParam();
        entrance.setEntranceKeyId(phone);
        call(new NotifyConfirmByIdRequest(entrance, 1));
        RegisterUserParam account = new RegisterUserParam();
        account.setAccountType(AccountType.phone);
        account.setPhoneNumber(phone);
        account.setCaptcha(BoxServices.lastMessage(phone));
        account.setPassword("secret1");
        return call(new RegisterUserRequest(account));
    }

    @Test
    public void registeredUserLogsInOnlyWithItsPassword() throws Exception {
        String mail = UUID.randomUUID() + "@example.com";
        RegisterUserParam param = new RegisterUserParam();
        param.setAccountType(AccountType.mail);
        param.setAccount(mail);
        param.setPassword("secret1");
        Map registered = call(new RegisterUserRequest(param));
        long id = (Long) registered.get("id");
        assertTrue(id > 0);
        assertEquals("HAVE_BEEN_REGISTERED", call(new RegisterUserRequest(param)).get(Resultparams.errorId.name()));

        Map in = call(new LoginAndLogoutRequest(login(mail, "secret1")));
        assertEquals(true, in.get(Resultparams.isSuccess.name()));
        assertEquals(id, in.get("id"));
        assertFalse(((String) in.get("token")).isEmpty());

        Map wrong = call(new LoginAndLogoutRequest(login(mail, "secret2")));
        assertEquals(false, wrong.get(Resultparams.isSuccess.name()));
        assertEquals("WRONG_PASSWORD", wrong.get(Resultparams.errorId.name()));
        assertEquals("USER_NOT_EXIST", call(new LoginAndLogoutRequest(login("no" + mail, "secret1"))).get(Resultparams.errorId.name()));
    }
}
