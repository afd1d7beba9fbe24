package com.selnotra.albume.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnotra.albume.database.SyncDBHelper;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupSignedOutTest {
    @Test
    public void withNoUserSignedInNothingIsUploaded() throws Exception {
        Preference.putLong(SharedPreferencesKey.UserId, 0L);
        Preference.putString(SharedPreferencesKey.AuthorizationState, "authorized");
        BackupServiceTest.photo(0xff00aa00);
        int pending = SyncDBHelper.getInstance().getRecordCount();
        BackupService.uploadCount = 0;

        BackupServiceTest.startBackup();
        Thread.sleep(300);
        assertTrue(pending > 0);
        assertEquals(pending, SyncDBHelper.getInstance().getRecordCount());
        assertEquals(0, BackupService.uploadCount);
    }
}
