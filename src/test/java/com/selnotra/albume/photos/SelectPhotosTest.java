package com.selnotra.albume.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.activity.SelectPhotoActivity;
import com.selnotra.albume.activity.SelectSingleViewActivity;
import com.selnotra.albume.activity.SelectTimelinePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotosTest {
    @Test
    public void photosForPrintPickedFromTheTimeline() throws Exception {
        Album.photo("a.jpg", "20200430 10", 800, 600);
        Album.photo("b.jpg", "20200501 10", 800, 600);
        Album.photo("c.jpg", "20200505 10");
        MainActivity main = Album.start();
        main.findViewById(R.id.bt_moment).performClick();
        ListView moments = (ListView) main.findViewById(R.id.moment_listview);
        moments.performItemClick(moments.getChildAt(1), 1, 1);
        Activity detail = Album.show(Host.nextStarted(500));
        Activity templates = Album.open(detail, R.id.img_right1);
        RecyclerView list = (RecyclerView) templates.findViewById(R.id.tems_rv);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).performClick();
        Activity select = Album.show(Host.nextStarted(500));
        assertTrue(select instanceof SelectPhotoActivity);
        TextView count = (TextView) select.findViewById(R.id.photoNum_tv);
        assertEquals(select.getString(R.string.select_photo_number_format, 0, 39, 39), count.getText().toString());

        // the timeline's photos to pick from; one too small to print is refused
        Activity pick = Album.open(select, R.id.printTimeline_ll);
        assertTrue(pick instanceof SelectTimelinePhotoActivity);
        GridView grid = (GridView) pick.findViewById(R.id.photo_gv);
        assertEquals(3, grid.getCount());
        FavouritesTest.tap(grid, 0);
        assertEquals(pick.getString(R.string.print_select_photo_pixel_insufficient), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTextV)).getText().toString());
        assertEquals("0/39", ((TextView) pick.findViewById(R.id.btn_right)).getText().toString());
        FavouritesTest.tap(grid, 1);
        assertEquals("1/39", ((TextView) pick.findViewById(R.id.btn_right)).getText().toString());

        // a double tap shows the photo large, the last one too
        doubleTap(grid, 2);
        Activity large = Album.show(Host.nextStarted(500));
        assertTrue(large instanceof SelectSingleViewActivity);
        Host.nextStarted(300);
        assertEquals("April 30, 2020", ((TextView) large.findViewById(R.id.title)).getText().toString());
        large.findViewById(R.id.img_left).performClick();

        pick.findViewById(R.id.img_left).performClick();
        Album.back(pick, select);
        assertEquals(select.getString(R.string.select_photo_number_format, 1, 39, 39), count.getText().toString());
        select.findViewById(R.id.next_ll).performClick();
        Intent edit = Host.nextStarted(500);
        assertEquals(1, ((List) edit.getSerializableExtra("selectedMetaDataEntities")).size());
    }

    static void doubleTap(GridView grid, int position) {
        grid.setSelection(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100, MotionEvent.ACTION_DOWN, x, y, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100 + 30, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
