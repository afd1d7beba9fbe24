package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BoxGeneralTest {
    static Callable<Boolean> text(final Activity activity, final int id, final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(((TextView) activity.findViewById(id)).getText().toString());
            }
        };
    }

    @Test
    public void generalRenamesSwitchesTheRaidTypeAndUnbindsOnlyWithThePassword() throws Exception {
        ServerRequestTest.signUp();
        BoxMyBoxActivity myBox = bindBox("SN-GENERAL");

        Activity general = open(myBox, R.id.box_btn_general);
        until(text(general, R.id.tv_raid_type, "1T"));
        assertEquals("SN-GENERAL", ((TextView) general.findViewById(R.id.tv_serial_num)).getText().toString());
        assertEquals("Admin", ((TextView) general.findViewById(R.id.admin_tv)).getText().toString());

        general.findViewById(R.id.ll_raid_type).performClick();
        answer(dialog(), 0, null, R.id.negativeBtn);
        until(text(general, R.id.tv_raid_type, "2T"));

        ((EditText) general.findViewById(R.id.boxNameET)).setText("Living room");
        general.findViewById(R.id.img_left).performClick();
        until(() -> general.isFinishing());
        back(myBox, general);

        Activity again = open(myBox, R.id.box_btn_general);
        until(text(again, R.id.boxNameET, "Living room"));
        until(text(again, R.id.tv_raid_type, "2T"));

        Activity capacity = open(again, R.id.ll_capacity);
        until(() -> ((TextView) capacity.findViewById(R.id.box_tv_progress_num)).length() > 0);

        again.findViewById(R.id.rl_unbind).performClick();
        answer(dialog(), R.id.pwdEditText, "wrong", R.id.negativeBtn);
        until(() -> again.getString(R.string.password_is_wrong_).equals(((TextView) dialog().findViewById(R.id.msgTextV)).getText().toString()));
        assertTrue(Preference.getLong(SharedPreferencesKey.DeviceId) > 0);

        again.findViewById(R.id.rl_unbind).performClick();
        answer(dialog(), R.id.pwdEditText, "secret1", R.id.negativeBtn);
        until(() -> again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(0L, (long) Preference.getLong(SharedPreferencesKey.DeviceId));
        back(myBox, again);
        until(shown(myBox, R.id.box_mybox_bind));
    }
}
