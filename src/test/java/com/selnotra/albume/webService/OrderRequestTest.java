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
public class OrderRequestTest {
    @Test
    public void createdOrderIsListedUnpaid() throws Exception {
        ServerRequestTest.signUp();
        GoodsParam goods = new GoodsParam();
        goods.setGoodsName("Album: Summer");
        Map meta = new HashMap();
        meta.put("tpl-id", "7");
        goods.addMeta(meta);
        Map created = ServerRequestTest.call(new CreateOrderRequest(goods));
        int orderId = (Integer) created.get("id");

        MerchantOrderParam pay = new MerchantOrderParam();
        pay.setOrderId(orderId);
        Map config = ServerRequestTest.call(new AlipayPaymentRequest(pay));
        assertEquals(created.get("order_sn"), config.get("out_trade_no"));

        List<OrderEntity> orders = (List<OrderEntity>) ServerRequestTest.call(new OrderTraverseRequest(new OrderTraverseParam())).get("list");
        assertEquals(1, orders.size());
        assertEquals(orderId, orders.get(0).getId());
        assertEquals("Album: Summer", orders.get(0).getAlubmTitle());
        assertEquals("7", orders.get(0).getTplId());
        assertEquals(0, orders.get(0).getPaySucc());
        assertNotEquals(0, orderId);
    }
}
