package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.GoodsParam;
import com.selnotra.albume.webService.request.CreateOrderRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void ordersAreListedAndAnUnpaidOneOpensPaymentWithItsPrice() throws Exception {
        ServerRequestTest.signUp();
        OrderActivity empty = Robolectric.buildActivity(OrderActivity.class).setup().get();
        PrintEditTest.idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodata_ll).getVisibility());
        empty.findViewById(R.id.yin_btn).performClick();
        assertEquals(SelectTemActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        GoodsParam goods = new GoodsParam();
        goods.setGoodsName("Album: Summer");
        Map meta = new HashMap();
        meta.put("tpl-id", "tpl_b5_1");
        goods.addMeta(meta);
        int orderId = (Integer) ServerRequestTest.call(new CreateOrderRequest(goods)).get("id");

        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        PrintEditTest.idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.orders_rv);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Album: Summer", ((TextView) list.getChildAt(0).findViewById(R.id.order_title_tv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.order_pay_btn).performClick();
        Intent toPay = shadowOf(activity).getNextStartedActivity();
        assertEquals(orderId, toPay.getIntExtra("order_id", -1));
        assertEquals(128.0, ((TemEntity) toPay.getSerializableExtra("tem")).getPrice(), 0.001);
        assertEquals(10.0, ((TemEntity) toPay.getSerializableExtra("tem")).getDelivery(), 0.001);
    }
}
