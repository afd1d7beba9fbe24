package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.OrderEntity;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.GoodsParam;
import com.selnotra.albume.webService.param.OrderTraverseParam;
import com.selnotra.albume.webService.request.CreateOrderRequest;
import com.selnotra.albume.webService.request.OrderTraverseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static List<OrderEntity> orders() throws InterruptedException {
        return (List<OrderEntity>) ServerRequestTest.call(new OrderTraverseRequest(new OrderTraverseParam())).get("list");
    }

    @Test
    public void orderWithAReceiverIsSubmittedButNeitherAlipayNorWechatPaysIt() throws Exception {
        ServerRequestTest.signUp();
        GoodsParam goods = new GoodsParam();
        goods.setGoodsName("Album: Summer");
        Map meta = new HashMap();
        meta.put("tpl-id", "tpl_b5_1");
        goods.addMeta(meta);
        Map created = ServerRequestTest.call(new CreateOrderRequest(goods));
        TemEntity tem = TemEntity.getTemByTplId("tpl_b5_1");
        tem.setPrice(128);
        tem.setDelivery(10);
        Intent fromConfirm = new Intent().putExtra("order_id", (Integer) created.get("id")).putExtra("sn", (String) created.get("order_sn"))
                .putExtra("tem", tem).putExtra("title", "Summer");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, fromConfirm).setup().get();

        pay.findViewById(R.id.confirmButton).performClick();
        assertEquals(pay.getString(R.string.receiver_not_prompt), ShadowToast.getTextOfLatestToast());

        pay.onAddReceiverClick(null);
        Intent toAddress = shadowOf(pay).getNextStartedActivity();
        ReceiptAddressActivity address = Robolectric.buildActivity(ReceiptAddressActivity.class, toAddress).setup().get();
        Intent toReceiver = shadowOf(address).getNextStartedActivity();
        ReceiverActivity receiver = Robolectric.buildActivity(ReceiverActivity.class, toReceiver).setup().get();
        fill(receiver, R.id.name_et, "Li Lei");
        fill(receiver, R.id.telphone_et, "1380013800");
        fill(receiver, R.id.address_et, "1 Garden Road");
        receiver.findViewById(R.id.btn_right).performClick();
        assertEquals(receiver.getString(R.string.phone_format_error_), ShadowToast.getTextOfLatestToast());
        fill(receiver, R.id.telphone_et, "13800138000");
        receiver.findViewById(R.id.btn_right).performClick();
        shadowOf(address).receiveResult(toReceiver, Activity.RESULT_OK, shadowOf(receiver).getResultIntent());
        shadowOf(pay).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("138.00", ((android.widget.TextView) pay.findViewById(R.id.totalTextView)).getText().toString());

        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.confirmButton).performClick();
        for (int i = 0; i < 200 && !pay.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()); i++) {
            PrintEditTest.idle();
        }
        assertEquals(pay.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.wechat).performClick();
        pay.findViewById(R.id.confirmButton).performClick();
        for (int i = 0; i < 200 && !pay.getString(R.string.wechat_not_installed).equals(ShadowToast.getTextOfLatestToast()); i++) {
            PrintEditTest.idle();
        }
        assertEquals(pay.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().get(0).getPaySucc());
    }
}
