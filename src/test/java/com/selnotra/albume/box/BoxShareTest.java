package com.selnotra.albume.box;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import com.selnotra.albume.Host;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.base.BaseParam.AccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoxShareTest {

    @Test
    public void sharedLinkGoesToTheChosenAppAndReportsToTheBoxPage() throws Exception {
        long userId = ServerRequestTest.signUp();
        Preference.putString(SharedPreferencesKey.LOGIN_TYPE, AccountType.mail.name());
        Host.registerMedia();
        ShadowPackageManager pm = shadowOf(MyApplication.getAppContext().getPackageManager());
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.ComposerDispatchActivity");
        pm.addActivityIfNotPresent(weibo);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        pm.addIntentFilterForActivity(weibo, send);

        List<Activity> screens = Host.launch();
        MainActivity main = (MainActivity) screens.get(screens.size() - 1);
        main.findViewById(R.id.bt_box).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BoxDetailFragment) {
                ((BoxDetailFragment) f).shareBox();
            }
        }
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf("SinaWeibo"));

        Intent shared = shadowOf(main).getNextStartedActivity();
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("albume://users/" + userId + "|"));
        assertTrue(main.isFinishing());
    }
}
