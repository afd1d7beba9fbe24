package com.selnotra.albume.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.AddAndEditFavoriteActivity;
import com.selnotra.albume.activity.FavoriteAddPhotosActivity;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.activity.MomentOrFavoriteDetailActivity;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IUIFavorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /** A finger taps the grid's item at its middle and lifts. */
    public static void tap(GridView grid, int position) {
        View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void newFavouriteNamedThenPhotosAddedFromTheTimeline() throws Exception {
        Album.photo("a.jpg", "20200501 10");
        Album.photo("b.jpg", "20200502 10");
        MainActivity main = Album.start();
        main.findViewById(R.id.bt_favourite).performClick();

        Activity add = Album.open(main, R.id.img_right);
        assertTrue(add instanceof AddAndEditFavoriteActivity);
        add.findViewById(R.id.btn_right).performClick();
        assertEquals(add.getString(R.string.enter_title), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_warning).getVisibility());
        Album.type(add, R.id.add_title, "Private");
        add.findViewById(R.id.btn_right).performClick();
        assertEquals(add.getString(R.string.tile_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        Album.type(add, R.id.add_title, "Trip");
        add.findViewById(R.id.btn_right).performClick();
        assertTrue(add.isFinishing());
        Album.back(add, main);
        Host.nextStarted(300);
        assertEquals("Trip", Host.texts(main.findViewById(R.id.fragment_container)).get(3));

        ((ViewGroup) main.findViewById(R.id.favourite_gridView)).getChildAt(2).performClick();
        Activity detail = Album.show(Host.nextStarted(500));
        assertTrue(detail instanceof MomentOrFavoriteDetailActivity);
        Activity edit = Album.open(detail, R.id.img_right);
        Activity pick = Album.open(edit, R.id.favorite_btn_add_photo_edit);
        assertTrue(pick instanceof FavoriteAddPhotosActivity);
        pick.findViewById(R.id.txt_timeline).performClick();
        Host.nextStarted(300);
        GridView photos = shownGrid(pick.getWindow().getDecorView());
        assertEquals(2, photos.getCount());
        tap(photos, 0);
        pick.findViewById(R.id.img_left).performClick();
        Album.back(pick, edit);
        // a second batch before saving keeps the first
        pick = Album.open(edit, R.id.favorite_btn_add_photo_edit);
        pick.findViewById(R.id.txt_timeline).performClick();
        Host.nextStarted(300);
        tap(shownGrid(pick.getWindow().getDecorView()), 0);
        pick.findViewById(R.id.img_left).performClick();
        Album.back(pick, edit);
        edit.findViewById(R.id.btn_right).performClick();
        assertTrue(edit.isFinishing());
        Album.back(edit, detail);

        // the photo put in the favourite is liked too
        List favourites = DataWorker.getInstance().getFavoriteManager().getList();
        IUIFavorite trip = (IUIFavorite) favourites.get(2);
        assertEquals("Trip", trip.getTitle());
        assertEquals(2, trip.getList().size());
        assertEquals(2, ((IUIFavorite) favourites.get(0)).getList().size());
    }

    static GridView shownGrid(View view) {
        if (view instanceof GridView && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = shownGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
