package com.selnotra.albume.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.merge.GroupManager;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FestivalTest {
    @Test
    public void festivalDateGetsItsTitleFromTheLunarCalendar() {
        assertEquals("20160101", LunarCalendar.toLunarDate("20160208"));
        MetadataEntity newYear = GroupingTest.photo("f1", "20160208");
        GroupingTest.photo("f2", "20170128");
        GroupingTest.photo("x1", "20160301");
        assertEquals(11, newYear.getLunarfestival());
        assertEquals(0, newYear.getFestival());

        GroupManager.getInstance().getDateGroups();
        DataWorker.getInstance().importFestivalMoments();

        List<String> moments = GroupingTest.titles(MomentDao.getInstance().getMomentsByFlag(1));
        assertTrue(moments.toString(), moments.contains("Spring Festival"));
    }
}
