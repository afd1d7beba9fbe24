package com.selnotra.albume;

import static org.junit.Assert.assertTrue;

import com.selnotra.albume.database.DBOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationStartsWithItsDatabase() {
        File db = new File(MyApplication.getAppContext().getFilesDir(), "database/" + DBOpenHelper.DATABASE_NAME);
        assertTrue(db.exists());
        assertTrue(new File(AppConfig.thumbnailDir).isDirectory());
    }
}
