package com.selnotra.albume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    public static void photo(String name, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        file.setLastModified(time);
    }

    static List<String> page(Activity activity, int tab) throws Exception {
        activity.findViewById(tab).performClick();
        Host.nextStarted(300);
        return Host.texts(activity.findViewById(R.id.fragment_container));
    }

    @Test
    public void startReachesTheMainScreenWithTodayFavouritesAndPhotosByDate() throws Exception {
        long now = System.currentTimeMillis();
        long spring = new SimpleDateFormat("yyyyMMdd HH").parse("20200501 12").getTime();
        photo("a.jpg", now);
        photo("b.jpg", now - 1000);
        photo("c.jpg", spring);
        Host.registerMedia();

        List<Activity> screens = Host.launch();
        Activity main = screens.get(screens.size() - 1);
        assertTrue(main instanceof MainActivity);

        List<String> moments = page(main, R.id.bt_moment);
        assertEquals("Today", moments.get(0));
        assertTrue(moments.contains("2"));
        List<String> favourites = page(main, R.id.bt_favourite);
        assertTrue(favourites.contains("All favourites") && favourites.contains("Private"));
        List<String> timeline = page(main, R.id.bt_timeline);
        assertEquals(2, timeline.size());
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date(now)), timeline.get(0));
        assertEquals("2020.05.01", timeline.get(1));
    }
}
