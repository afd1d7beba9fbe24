package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.KeyValueEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BoxAuthorizationTest {
    static ListView accounts(Activity main) throws Exception {
        Activity myBox = open(main, R.id.box_btn_my_box);
        until(shown(myBox, R.id.box_mybox_bound));
        final ListView list = (ListView) open(myBox, R.id.box_btn_authorization).findViewById(R.id.listview);
        until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void phoneAuthorizedOnTheBoxPageIsListedAndTakenOffOnlyWhenLeftSwitchedOff() throws Exception {
        ServerRequestTest.signUp();
        Activity main = boxPage();
        bindAndAuthorize(main, "SN-AUTH");
        assertEquals("Authorizated", Preference.getString(SharedPreferencesKey.AuthorizationState));

        ListView list = accounts(main);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Preference.getString(SharedPreferencesKey.End_product_name), ((TextView) row(list).findViewById(R.id.name)).getText().toString());
        row(list).findViewById(R.id.enable).performClick();
        row(list).findViewById(R.id.enable).performClick();
        ((Activity) list.getContext()).findViewById(R.id.img_left).performClick();
        list = accounts(main);
        assertEquals(1, list.getAdapter().getCount());

        row(list).findViewById(R.id.enable).performClick();
        ((Activity) list.getContext()).findViewById(R.id.img_left).performClick();
        list = accounts(main);
        assertEquals(0, list.getAdapter().getCount());

        // a row scrolled out and shown again for another account deletes that account
        BoxAuthorizationActivity screen = (BoxAuthorizationActivity) list.getContext();
        for (String name : new String[]{"Phone", "Tablet"}) {
            KeyValueEntity account = new KeyValueEntity();
            account.setKey(name);
            screen.items.add(account);
        }
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        recycled.findViewById(R.id.img_delete).performClick();
        assertEquals(1, screen.items.size());
        assertEquals("Phone", ((KeyValueEntity) screen.items.get(0)).getKey());
    }
}
