package com.selnotra.albume.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnotra.albume.Host;
import com.selnotra.albume.MainScreenTest;
import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.IUIMetadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimelineSelectTest {
    @Test
    public void editSelectsPhotosInsteadOfOpeningThem() throws Exception {
        MainScreenTest.photo("a.jpg", System.currentTimeMillis());
        Host.registerMedia();
        List<Activity> screens = Host.launch();
        FragmentActivity main = (FragmentActivity) screens.get(screens.size() - 1);
        main.findViewById(R.id.bt_timeline).performClick();
        Host.nextStarted(300);
        TimelineFragment timeline = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TimelineFragment) {
                timeline = (TimelineFragment) fragment;
            }
        }

        timeline.openOrToggleItem(0);
        assertTrue(Host.nextStarted(300) != null);

        assertTrue(shadowOf(main).clickMenuItem(3840));
        timeline.openOrToggleItem(0);
        assertNull(Host.nextStarted(300));
        assertTrue(((IUIMetadata) timeline.items.get(0)).isSelected());
        View cell = TimelineFragment.adapter.getView(0, null, new FrameLayout(main));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.select_imgview).getVisibility());
        timeline.openOrToggleItem(0);
        assertFalse(((IUIMetadata) timeline.items.get(0)).isSelected());
    }
}
