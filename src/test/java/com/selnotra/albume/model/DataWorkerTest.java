package com.selnotra.albume.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnotra.albume.database.MomentDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataWorkerTest {
    @Test
    public void todayMomentAndDefaultFavouritesComeBackThroughTheManagers() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        GroupingTest.photo("t1", new SimpleDateFormat("yyyyMMdd").format(lastYear.getTime()));
        DataWorker worker = DataWorker.getInstance();
        worker.ensureTodayMoment();
        MomentDao.getInstance().getMoment("a").update();
        worker.ensureDefaultFavorites();
        worker.ensureDefaultFavorites();

        assertEquals("moment_today", GroupingTest.titles(worker.getMomentManager().getList()).get(0));
        List<String> favourites = GroupingTest.titles(worker.getFavoriteManager().getList());
        assertEquals(2, favourites.size());
        assertTrue(favourites.contains("favorite_all") && favourites.contains("favorite_private"));
    }
}
