package com.selnotra.albume.box;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoxBindTest {
    /** Taps "add box", picks the scan, and hands the scanner's answer back to the box page. */
    static void scan(Activity main, String code) throws Exception {
        main.findViewById(R.id.box_btn_add_box).performClick();
        ListView items = (ListView) dialog().findViewById(R.id.listView);
        items.performItemClick(null, 0, 0);
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", capture.getAction());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    @Test
    public void boxPageBindsTheScannedBoxThenKeepsItsSettings() throws Exception {
        ServerRequestTest.signUp();
        Host.registerMedia();
        List<Activity> screens = Host.launch();
        final Activity main = screens.get(screens.size() - 1);
        main.findViewById(R.id.bt_box).performClick();
        until(shown(main, R.id.box_btn_add_box));

        scan(main, " ");
        until(() -> main.getString(R.string.box_binded_failed_).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0L, (long) Preference.getLong(SharedPreferencesKey.DeviceId));

        scan(main, "SN-HOME");
        Activity settings = next(main);
        assertEquals("SN-HOME", ((EditText) settings.findViewById(R.id.box_edt_box_name)).getText().toString());
        View wifiOnly = settings.findViewById(R.id.swich_wify_only);
        long t = SystemClock.uptimeMillis();
        wifiOnly.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wifiOnly.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ((EditText) settings.findViewById(R.id.box_edt_box_name)).setText("Home box");
        settings.findViewById(R.id.img_right).performClick();
        back(main, settings);

        assertEquals("close", Preference.getString(SharedPreferencesKey.Wifi_Only));
        assertEquals("close", Preference.getString(SharedPreferencesKey.Roaming));
        assertEquals("Home box", Preference.getString(SharedPreferencesKey.BoxName));
        assertEquals("SN-HOME", Preference.getString(SharedPreferencesKey.BoxSN));
        assertTrue(Preference.getLong(SharedPreferencesKey.DeviceId) > 0);
        until(shown(main, R.id.cellphone_authrized));
    }
}
