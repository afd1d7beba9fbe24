package com.selnotra.albume.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.boxop.upload.UploadManager;
import com.selnotra.albume.boxop.upload.UploadTask;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.SyncBackupDao;
import com.selnotra.albume.database.SyncDBHelper;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackupServiceTest {

    public static MetadataEntity photo(int color) throws Exception {
        File file = new File(MyApplication.getAppContext().getFilesDir(), "photo" + color + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MetadataEntity metadata = new MetadataEntity();
        metadata.setUniqueId(BoxClient.uniqueId());
        metadata.setType(0);
        metadata.setMimeType("jpg");
        metadata.setLocalPath(file.getPath());
        metadata.setDatetime("20240501T100000+0800");
        metadata.setLastModifyTime("20240501T100000+0800");
        MetadataDBHelper.getInstance().insert(metadata);
        return metadata;
    }

    public static void startBackup() {
        Bundle data = new Bundle();
        data.putString("extra_action", "start_backup");
        Intent intent = new Intent(MyApplication.getAppContext(), BackupService.class).putExtra("data", data);
        Robolectric.buildService(BackupService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void signedInUserBacksUpPendingPhotosThatDownloadBackIdentical() throws Exception {
        ServerRequestTest.bindBox("HOME-" + ServerRequestTest.signUp());
        Preference.putString(SharedPreferencesKey.AuthorizationState, "authorized");
        MetadataEntity metadata = photo(0xff3366cc);
        byte[] original = Files.readAllBytes(new File(metadata.getLocalPath()).toPath());
        int pending = SyncDBHelper.getInstance().getRecordCount();

        startBackup();
        for (int i = 0; i < 600 && (BackupService.uploadCount == 0 || SyncDBHelper.getInstance().getRecordCount() > 0); i++) {
            Thread.sleep(50);
        }
        assertEquals(pending, BackupService.successCount);
        assertEquals(0, SyncDBHelper.getInstance().getRecordCount());
        assertEquals(0, SyncBackupDao.getInstance().countSyncEntities());

        String local = metadata.getLocalPath();
        UploadManager.getInstance().submit(new UploadTask(new BoxPool(), metadata, null));
        for (int i = 0; i < 600 && local.equals(metadata.getLocalPath()); i++) {
            Thread.sleep(50);
        }
        assertNotEquals(local, metadata.getLocalPath());
        assertArrayEquals(original, Files.readAllBytes(new File(metadata.getLocalPath()).toPath()));
    }
}
