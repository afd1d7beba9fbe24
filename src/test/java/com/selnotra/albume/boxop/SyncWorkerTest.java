package com.selnotra.albume.boxop;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.model.datasource.SyncEntity.SyncTableType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncWorkerTest {

    @Test
    public void boxsOlderMomentLeavesThePhonesNewerOne() {
        MomentEntity moment = new MomentEntity();
        moment.setTitle("Trip");
        moment.setYear(2015);
        moment.setMonth(5);
        moment.setDay(1);
        MomentDao.getInstance().saveMoment(moment);

        ContentValues older = new ContentValues();
        older.put("momentId", moment.getUniqueId());
        older.put("title", "Old trip");
        older.put("year", 2015);
        older.put("month", 5);
        older.put("day", 1);
        older.put("revision", "4");
        older.put("lastModifyTime", "20150501T120000+0000");
        SyncWorker.getInstance().applyChange(older, SyncTableType.MomentTable);

        assertEquals("Trip", MomentDao.getInstance().getMoment(moment.getUniqueId()).getTitle());
    }

    @Test
    public void privateChangeKeepsItsOwnRevision() {
        Preference.putString(SharedPreferencesKey.Liked_Metadata_Revision, "3");
        ContentValues change = new ContentValues();
        change.put("metadataId", "m1");
        change.put("private", 1);
        change.put("revision", "9");
        SyncWorker.getInstance().applyChange(change, SyncTableType.MetadataPrivateTable);

        assertEquals("9", Preference.getString(SharedPreferencesKey.Privated_Metadata_Revision));
        assertEquals("3", Preference.getString(SharedPreferencesKey.Liked_Metadata_Revision));
    }
}
