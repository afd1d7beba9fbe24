package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.UrlHasher;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareToUserTest {
    @Test
    public void linkOpenedFromWeChatGrantsItsUserTheBoxOnlyWhenItsHashMatches() throws Exception {
        long friend = ServerRequestTest.signUp();
        ServerRequestTest.signUp();
        Activity main = boxPage();
        bindAndAuthorize(main, "SN-FAMILY");

        Intent weChat = new Intent(RuntimeEnvironment.getApplication(), LoadActivity.class)
                .putExtra("isWeChat", true).putExtra("url", "albume://users/" + friend + "|forged");
        Host.start(weChat);
        final Activity share = Host.start(Host.nextStarted(5000));
        assertTrue(share instanceof ShareTOUserActivity);
        assertEquals(View.GONE, share.findViewById(R.id.ll_user_information).getVisibility());

        ((EditText) share.findViewById(R.id.urlEditText)).setText("albume://users/" + friend + "|" + UrlHasher.hash(String.valueOf(friend)));
        share.findViewById(R.id.btn_search).performClick();
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_user_information).getVisibility());
        ((EditText) share.findViewById(R.id.nameEditText)).setText("Grandma");
        ((Spinner) share.findViewById(R.id.spinner)).setSelection(2);
        share.findViewById(R.id.img_right).performClick();
        until(() -> dialog().findViewById(R.id.listView) != null && dialog().isShowing());

        TraverseUserDeviceParam param = new TraverseUserDeviceParam(1);
        param.setDeviceId(Preference.getLong(SharedPreferencesKey.DeviceId));
        List<RecordEntity> users = (List<RecordEntity>) ServerRequestTest.call(new TraverseUserDeviceRequest(param)).get("list");
        assertEquals(2, users.size());
        assertEquals(friend, users.get(1).getCreateTime());
        assertEquals("guest", users.get(1).getCode());
        assertEquals("Grandma", users.get(1).getRemark());

        ((ListView) dialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertTrue(share.isFinishing());
    }
}
