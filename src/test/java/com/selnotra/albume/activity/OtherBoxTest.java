package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.request.DeviceBindRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherBoxTest {
    static void bind(String sn) throws Exception {
        DeviceInfoParam param = new DeviceInfoParam(0);
        param.setDeviceSn(sn);
        ServerRequestTest.call(new DeviceBindRequest(param));
    }

    @Test
    public void boxOfAnotherAdminIsListedAndLeftOnlyWithThePassword() throws Exception {
        long me = ServerRequestTest.signUp();
        String token = Preference.getString(SharedPreferencesKey.Token);
        BoxMyBoxActivity myBox = bindBox("SN-MINE");
        ServerRequestTest.signUp();
        bind("SN-PARENTS");
        Preference.putLong(SharedPreferencesKey.UserId, me);
        Preference.putString(SharedPreferencesKey.Token, token);
        bind("SN-PARENTS");

        final Activity others = open(myBox, R.id.box_btn_other_box);
        final ListView list = (ListView) others.findViewById(R.id.listView);
        until(() -> list.getAdapter().getCount() == 1);
        until(shown(others, R.id.listView));
        assertEquals("SN-PARENTS", ((TextView) row(list).findViewById(R.id.name)).getText().toString());

        row(list).findViewById(R.id.btn_unbind).performClick();
        answer(dialog(), R.id.pwdEditText, "secret2", R.id.negativeBtn);
        until(() -> others.getString(R.string.password_is_wrong_).equals(((TextView) dialog().findViewById(R.id.msgTextV)).getText().toString()));
        assertEquals(1, list.getAdapter().getCount());

        row(list).findViewById(R.id.btn_unbind).performClick();
        answer(dialog(), R.id.pwdEditText, "secret1", R.id.negativeBtn);
        until(() -> list.getAdapter().getCount() == 0);
        until(shown(others, R.id.ll_not_have_box));
    }
}
