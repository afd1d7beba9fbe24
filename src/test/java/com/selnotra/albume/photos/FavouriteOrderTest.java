package com.selnotra.albume.photos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IUIFavorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouriteOrderTest {
    static void addFavourite(MainActivity main, String title) throws Exception {
        Activity add = Album.open(main, R.id.img_right);
        Album.type(add, R.id.add_title, title);
        add.findViewById(R.id.btn_right).performClick();
        Album.back(add, main);
        Host.nextStarted(300);
    }

    @Test
    public void aFavouriteDraggedBeforeAnotherKeepsItsPlace() throws Exception {
        MainActivity main = Album.start();
        main.findViewById(R.id.bt_favourite).performClick();
        addFavourite(main, "Trip");
        addFavourite(main, "Home");
        GridView grid = (GridView) main.findViewById(R.id.favourite_gridView);
        assertEquals(Arrays.asList("favorite_all", "favorite_private", "Trip", "Home"), titles());

        // held down until it lifts, then dragged onto Trip
        View home = grid.getChildAt(3), trip = grid.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, home.getLeft() + 5, home.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, trip.getLeft() + 5, trip.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, trip.getLeft() + 5, trip.getTop() + 5, 0));

        DataWorker.getInstance().getFavoriteManager().clearList();
        assertEquals(Arrays.asList("favorite_all", "favorite_private", "Home", "Trip"), titles());
    }

    static List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (Object favourite : DataWorker.getInstance().getFavoriteManager().getList()) {
            titles.add(((IUIFavorite) favourite).getTitle());
        }
        return titles;
    }
}
