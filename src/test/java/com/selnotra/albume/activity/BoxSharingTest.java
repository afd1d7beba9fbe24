package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.request.DeviceBindRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BoxSharingTest {
    @Test
    public void adminRenamesChangesTheRoleOfAndRemovesTheBoxsOtherUser() throws Exception {
        long admin = ServerRequestTest.signUp();
        String token = Preference.getString(SharedPreferencesKey.Token);
        BoxMyBoxActivity myBox = bindBox("SN-SHARED");
        long other = ServerRequestTest.signUp();
        DeviceInfoParam bind = new DeviceInfoParam(0);
        bind.setDeviceSn("SN-SHARED");
        assertEquals("user", ServerRequestTest.call(new DeviceBindRequest(bind)).get("role"));
        Preference.putLong(SharedPreferencesKey.UserId, admin);
        Preference.putString(SharedPreferencesKey.Token, token);

        final BoxSharingActivity sharing = (BoxSharingActivity) open(myBox, R.id.box_btn_sharing);
        final ListView list = (ListView) sharing.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(other, ((RecordEntity) list.getAdapter().getItem(0)).getCreateTime());
        assertEquals(1, ((Spinner) row(list).findViewById(R.id.spinner)).getSelectedItemPosition());

        list.performItemClick(row(list), 0, 0);
        answer(dialog(), 0, null, R.id.positiveBtn);
        assertEquals(sharing.getString(R.string.please_enter_a_new_nickname), ShadowToast.getTextOfLatestToast());
        ((EditText) ((android.view.ViewGroup) dialog().findViewById(R.id.bodyLLayout)).getChildAt(0)).setText("Dad");
        answer(dialog(), 0, null, R.id.positiveBtn);
        until(() -> "Dad".equals(sharing.members.get(0).getRemark()));
        assertEquals("Dad", ((TextView) row(list).findViewById(R.id.name)).getText().toString());

        ((Spinner) row(list).findViewById(R.id.spinner)).setSelection(2);
        until(() -> "guest".equals(sharing.members.get(0).getCode()));
        assertEquals("Dad", sharing.members.get(0).getRemark());

        sharing.findViewById(R.id.img_right).performClick();
        View delete = row(list).findViewById(R.id.delImageView);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        answer(dialog(), 0, null, R.id.positiveBtn);
        until(() -> list.getAdapter().getCount() == 0);
    }
}
