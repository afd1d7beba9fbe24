package com.selnotra.albume.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.AddAndEidtMomentActivity;
import com.selnotra.albume.activity.ChooseLocationActivity;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IUIMoment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    @Test
    public void addAMomentWithItsDaysAroundTheDate() throws Exception {
        Album.photo("a.jpg", "20200430 10");
        Album.photo("b.jpg", "20200501 10");
        Album.photo("c.jpg", "20200505 10");
        MainActivity main = Album.start();
        main.findViewById(R.id.bt_moment).performClick();

        Activity add = Album.open(main, R.id.img_right);
        assertTrue(add instanceof AddAndEidtMomentActivity);
        add.findViewById(R.id.btn_right).performClick();
        assertEquals(add.getString(R.string.enter_title_date), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.moment_add_warning).getVisibility());
        assertFalse(add.isFinishing());

        Activity choose = Album.open(add, R.id.moment_add_location);
        assertTrue(choose instanceof ChooseLocationActivity);
        Host.nextStarted(500);
        // the camera's photos have no place the app could resolve: one place, with no name
        ListView places = (ListView) choose.findViewById(R.id.moment_location_list);
        assertEquals(1, places.getCount());
        assertTrue(TextUtils.isEmpty((String) places.getItemAtPosition(0)));
        places.performItemClick(null, 0, 0);
        assertTrue(choose.isFinishing());
        Album.back(choose, add);

        Album.type(add, R.id.moment_add_name, "Trip");
        String date = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG)).format(new SimpleDateFormat("yyyyMMdd").parse("20200501"));
        Album.type(add, R.id.moment_add_date, date);
        Album.type(add, R.id.moment_add_beforeTime, "1");
        Album.type(add, R.id.moment_add_afterTime, "1");
        add.findViewById(R.id.btn_right).performClick();
        assertTrue(add.isFinishing());
        Album.back(add, main);
        Host.nextStarted(500);

        // the days before and after take in the photo of April 30, not the one of May 5
        List<String> page = Host.texts(main.findViewById(R.id.fragment_container));
        assertEquals("Trip", page.get(0));
        assertEquals("2", page.get(2));
        IUIMoment trip = (IUIMoment) DataWorker.getInstance().getMomentManager().getList().get(0);
        assertEquals(1, trip.getBeforeDay());
        assertEquals(2, trip.getList().size());

        // a second moment on the same days is refused
        Activity again = Album.open(main, R.id.img_right);
        Album.type(again, R.id.moment_add_name, "Again");
        Album.type(again, R.id.moment_add_date, date);
        Album.type(again, R.id.moment_add_beforeTime, "1");
        Album.type(again, R.id.moment_add_afterTime, "1");
        again.findViewById(R.id.btn_right).performClick();
        assertEquals(again.getString(R.string.sametime_moment_prompt), ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.btn_left).performClick();

        // its swipe menu edits it: the same day by the lunar calendar
        ListView list = (ListView) main.findViewById(R.id.moment_listview);
        MomentMenuTest.swipeLeft(list, list.getChildAt(0));
        ((View) MomentMenuTest.withText(list.getChildAt(0), main.getString(R.string.edit)).getParent()).performClick();
        Activity edit = Album.show(Host.nextStarted(500));
        assertEquals("Trip", ((TextView) edit.findViewById(R.id.moment_add_name)).getText().toString());
        edit.findViewById(R.id.calendar_txt).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        edit.findViewById(R.id.btn_right).performClick();
        assertTrue(edit.isFinishing());
        Album.back(edit, main);
        assertEquals(1, MomentDao.getInstance().getMoment(trip.getUniqueId()).getCalendarFlag());
    }
}
