package com.selnotra.albume.broadcastreceiver;

import static com.selnotra.albume.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.selnotra.albume.Host;
import com.selnotra.albume.activity.OrderActivity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import boxsdk.BoxServices;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static Intent clicked(Application app, String customContent) throws Exception {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_NOTIFICATION_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_TITLE, "Albume").putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        return Host.nextStarted(300);
    }

    @Test
    public void startRegistersThePushChannelAndAnOrderNoticeOpensTheOrders() throws Exception {
        Host.registerMedia();
        Host.launch();
        final Application app = RuntimeEnvironment.getApplication();
        final String channel = app.getSharedPreferences("baidu_push", 0).getString("channel_id", null);
        until(() -> ("baidu:" + channel).equals(BoxServices.pushKey(Preference.getString(SharedPreferencesKey.SN))));

        assertNull(clicked(app, "{\"msg-type\":\"ALBUM-SHIPPED\"}"));
        assertNull(clicked(app, "msg-type=ALBUM-IN-PROCESS"));
        Intent orders = clicked(app, "{\"msg-type\":\"ALBUM-IN-PROCESS\"}");
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, orders.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
