package com.selnotra.albume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selnotra.albume.activity.AppLockActivity;
import com.selnotra.albume.activity.ForgetGesturePwdActivity;
import com.selnotra.albume.activity.GestureActivity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.param.RegisterUserParam;
import com.selnotra.albume.webService.request.RegisterUserRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /** Draws the pattern through the nodes (1 to 9, rows from the top) on the lock view by touch. */
    static void draw(Activity activity, int... nodes) throws Exception {
        View lock = activity.findViewById(R.id.lock_9);
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = (lock.getWidth() - cell * 3) / 2 + cell * ((nodes[i] - 1) % 3 + 0.5f);
            float y = (lock.getHeight() - cell * 3) / 2 + cell * ((nodes[i] - 1) / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == nodes.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        Host.nextStarted(100);
    }

    /** Starts the lock screen the app asked for and draws a new pattern on it twice. */
    static Activity answerWith(Intent request, int... pattern) throws Exception {
        Activity lock = Host.start(request);
        draw(lock, pattern);
        draw(lock, pattern);
        return lock;
    }

    static void foreground(boolean inFront) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = MyApplication.getAppContext().getPackageName();
        info.importance = inFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void patternSetOnGestureScreenLocksTheAppAndOnlyItUnlocks() throws Exception {
        Host.registerMedia();
        foreground(true);
        List<Activity> screens = Host.launch();
        Activity main = screens.get(screens.size() - 1);

        // set the app lock on the gesture screen: the switch asks for a new pattern, drawn twice
        ActivityController<GestureActivity> gesture = Robolectric.buildActivity(GestureActivity.class).setup();
        View appSwitch = gesture.get().findViewById(R.id.app_switch);
        appSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        appSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent setRequest = Host.nextStarted(500);
        Activity setLock = answerWith(setRequest, 1, 2, 3, 6, 9);
        assertTrue(setLock.isFinishing());
        shadowOf(gesture.get()).receiveResult(setRequest, shadowOf(setLock).getResultCode(), null);
        assertEquals("open", Preference.getString(SharedPreferencesKey.LOCK_APP));

        // leave the app and come back: the lock screen asks for the pattern
        foreground(false);
        ActivityController<? extends Activity> back = Host.controllers.get(main);
        back.pause().stop();
        foreground(true);
        back.restart().start().resume();
        Intent unlockRequest = Host.nextStarted(500);
        assertEquals(AppLockActivity.class.getName(), unlockRequest.getComponent().getClassName());
        Activity unlock = Host.start(unlockRequest);
        draw(unlock, 7, 8, 9, 6);
        assertFalse(unlock.isFinishing());
        draw(unlock, 1, 2, 3, 6, 9);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());

        // a forgotten pattern: the account's password lets a new one replace it
        String mail = "lock" + System.nanoTime() + "@example.com";
        RegisterUserParam account = new RegisterUserParam();
        account.setAccountType(AccountType.mail);
        account.setAccount(mail);
        account.setPassword("secret1");
        ServerRequestTest.call(new RegisterUserRequest(account));
        Preference.putString(SharedPreferencesKey.Email, mail);
        Activity forget = Robolectric.buildActivity(ForgetGesturePwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.edt_forget_password)).setText("secret1");
        forget.findViewById(R.id.btn_next).performClick();
        Activity reset = answerWith(Host.nextStarted(3000), 7, 8, 9, 6);
        assertTrue(reset.isFinishing());
        assertEquals("7896", Preference.getString(SharedPreferencesKey.LOCK_PWD));
    }
}
