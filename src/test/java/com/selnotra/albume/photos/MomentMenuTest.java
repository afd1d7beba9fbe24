package com.selnotra.albume.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.activity.MomentEventListActivity;
import com.selnotra.albume.activity.MomentOrFavoriteDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MomentMenuTest {
    /** The finger drags the row from its right end to its left end. */
    static void swipeLeft(ListView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, row.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 2, y, 0));
    }

    static View withText(View view, String text) {
        if (Host.texts(view).contains(text) && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hideAFestivalMomentBySwipeAndShowItAgainFromTheEventList() throws Exception {
        Album.photo("a.jpg", "20200430 10");
        Album.photo("b.jpg", "20200501 10");
        Album.photo("c.jpg", "20200505 10");
        MainActivity main = Album.start();
        main.findViewById(R.id.bt_moment).performClick();
        ListView list = (ListView) main.findViewById(R.id.moment_listview);
        View row = list.getChildAt(1);
        assertEquals("Labour Day", Host.texts(row).get(0));

        list.performItemClick(row, 1, 1);
        Activity detail = Album.show(Host.nextStarted(500));
        assertTrue(detail instanceof MomentOrFavoriteDetailActivity);
        assertEquals(Arrays.asList("1", "Labour Day", "May 1, 2020"), Host.texts(detail.findViewById(R.id.moment_detail)).subList(0, 3));
        detail.findViewById(R.id.img_left).performClick();

        // a swipe opens the row's menu; Hide asks first, and cancel keeps the moment
        swipeLeft(list, row);
        ((View) withText(row, main.getString(R.string.disable)).getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        assertTrue(Host.texts(list).contains("Labour Day"));
        swipeLeft(list, row);
        ((View) withText(row, main.getString(R.string.disable)).getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        Host.nextStarted(300);
        assertFalse(Host.texts(list).contains("Labour Day"));

        // the event list turns it on again
        Activity events = Album.open(main, R.id.img_left);
        assertTrue(events instanceof MomentEventListActivity);
        ListView eventList = (ListView) events.findViewById(R.id.moment_event_list);
        eventList.setSelection(3);
        Host.nextStarted(100);
        View labourDay = withText(eventList, "Labour Day");
        ((View) labourDay.getParent().getParent()).findViewById(R.id.moment_switch).performClick();
        events.findViewById(R.id.img_left).performClick();
        Host.nextStarted(1000);
        main.findViewById(R.id.bt_timeline).performClick();
        main.findViewById(R.id.bt_moment).performClick();
        Host.nextStarted(300);
        assertTrue(Host.texts(list).contains("Labour Day"));
    }
}
