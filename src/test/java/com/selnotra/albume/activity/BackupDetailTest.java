package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.service.BackupService;
import com.selnotra.albume.service.BackupServiceTest;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BackupDetailTest {
    /** The network changes to the given kind; the host runs the service the app starts on it, if any. */
    static boolean network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(BackupService.class, service).create().get().onStart(service, 1);
        }
        return service != null;
    }

    static String result(ListView rows, int i) {
        row(rows);
        return ((TextView) rows.getChildAt(i).findViewById(R.id.txt_backup_item_result)).getText().toString();
    }

    @Test
    public void backupStartedOnWifiShowsEachPhotosResult() throws Exception {
        ServerRequestTest.signUp();
        BackupServiceTest.photo(0xff3366cc);
        BackupServiceTest.photo(0xffcc6633);
        final Activity main = boxPage();
        bindAndAuthorize(main, "SN-BACKUP");
        assertEquals("2 photos need backup", ((TextView) main.findViewById(R.id.backup_need_num)).getText().toString());

        assertEquals(false, network(ConnectivityManager.TYPE_MOBILE));
        assertTrue(network(ConnectivityManager.TYPE_WIFI));
        until(shown(main, R.id.txt_view_backup_detail));
        final Activity detail = open(main, R.id.txt_view_backup_detail);
        final ListView rows = (ListView) detail.findViewById(R.id.backup_list);
        assertEquals(2, rows.getAdapter().getCount());
        until(() -> result(rows, 0).equals(detail.getString(R.string.backup_success)) && result(rows, 1).equals(detail.getString(R.string.backup_success)));
        assertTrue(((TextView) detail.findViewById(R.id.title)).getText().toString().startsWith(detail.getString(R.string.back_up) + "("));
        until(() -> main.findViewById(R.id.backup_progress).getVisibility() == View.GONE);
        assertEquals("0 photos need backup", ((TextView) main.findViewById(R.id.backup_need_num)).getText().toString());
    }
}
