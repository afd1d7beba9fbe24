package com.selnotra.albume.model;

import static org.junit.Assert.assertEquals;

import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.merge.GroupManager;
import com.selnotra.albume.merge.GroupMerger;
import com.selnotra.albume.merge.PhotoGroup;
import com.selnotra.albume.model.datasource.IEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupingTest {

    static MetadataEntity photo(String id, String date) {
        MetadataEntity metadata = new MetadataEntity();
        metadata.setUniqueId(id);
        metadata.setType(0);
        metadata.setSize(200000);
        metadata.setLocalPath("/sdcard/DCIM/" + id + ".jpg");
        metadata.setDatetime(date + "T120000+0800");
        metadata.setLunardatetime(LunarCalendar.toLunarDateTime(metadata.getDatetime()));
        DataWorker.getInstance().fillFestivalFields(metadata);
        MetadataDBHelper.getInstance().insert(metadata);
        return metadata;
    }

    static List<String> titles(List entities) {
        List<String> titles = new ArrayList<String>();
        for (Object entity : entities) {
            titles.add(((IEntity) entity).getTitle());
        }
        return titles;
    }

    @Test
    public void datedPhotosGroupIntoMoments() {
        photo("p1", "20150310");
        photo("p2", "20150310");
        photo("p3", "20150311");
        photo("p4", "20150311");
        photo("p5", "20160310");
        photo("p6", "20160310");

        List groups = GroupManager.getInstance().getDateGroups();
        assertEquals(3, groups.size());

        List consecutive = GroupMerger.getInstance().mergeConsecutiveDays(GroupManager.getInstance().copyGroups(groups));
        assertEquals(2, consecutive.size());
        PhotoGroup march = (PhotoGroup) consecutive.get(0);
        assertEquals(4, march.getList().size());
        assertEquals(1, march.getTotal());

        List sameDay = GroupMerger.getInstance().mergeByMonthDay(GroupManager.getInstance().getDateGroups());
        assertEquals(1, sameDay.size());
        assertEquals("00010310", ((PhotoGroup) sameDay.get(0)).getDate());
        assertEquals(4, ((PhotoGroup) sameDay.get(0)).getList().size());

        // month-days a day apart, each kept, merge into one
        photo("p7", "20160311");
        photo("p8", "20160311");
        List adjacent = GroupMerger.getInstance().mergeByMonthDay(GroupManager.getInstance().getDateGroups());
        assertEquals(1, adjacent.size());
        assertEquals(8, ((PhotoGroup) adjacent.get(0)).getList().size());
    }
}
