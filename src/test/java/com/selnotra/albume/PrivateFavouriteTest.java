package com.selnotra.albume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selnotra.albume.activity.AppLockActivity;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.activity.MomentOrFavoriteDetailActivity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.photos.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateFavouriteTest {
    @Test
    public void thePrivateFavouriteLocksWithAPatternAndOpensOnlyWithIt() throws Exception {
        Album.photo("a.jpg", "20200501 10");
        MainActivity main = Album.start();
        main.findViewById(R.id.bt_favourite).performClick();
        Host.nextStarted(300);
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.favourite_gridView);
        grid.getChildAt(1).performClick();
        Activity detail = Album.show(Host.nextStarted(500));
        Activity edit = Album.open(detail, R.id.img_right);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.private_lock).getVisibility());

        // the lock is switched on: no pattern yet, so the lock screen asks for a new one
        View lockSwitch = edit.findViewById(R.id.private_switch);
        lockSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        lockSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent setRequest = Host.nextStarted(500);
        Activity setLock = AppLockTest.answerWith(new Intent(setRequest), 1, 2, 3, 6, 9);
        Album.back(setLock, edit);
        assertEquals("open", Preference.getString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM));
        edit.findViewById(R.id.btn_left).performClick();
        detail.findViewById(R.id.img_left).performClick();

        // opening the private favourite asks for the pattern; a wrong one keeps it shut
        grid.getChildAt(1).performClick();
        Intent unlockRequest = Host.nextStarted(500);
        assertEquals(AppLockActivity.class.getName(), unlockRequest.getComponent().getClassName());
        Activity unlock = Album.show(unlockRequest);
        AppLockTest.draw(unlock, 7, 8, 9);
        assertFalse(unlock.isFinishing());
        AppLockTest.draw(unlock, 1, 2, 3, 6, 9);
        assertTrue(unlock.isFinishing());
        Album.back(unlock, main);
        Intent open = Host.nextStarted(500);
        assertEquals(MomentOrFavoriteDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("favorite", open.getStringExtra("type"));
        assertEquals(1, open.getIntExtra("position", -1));
    }
}
