package com.selnotra.albume.boxop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.request.DeviceBindRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BoxSyncTest {

    @Test
    public void photoSentToTheBoxFromElsewhereSyncsIntoTheDatabase() throws Exception {
        long userId = ServerRequestTest.signUp();
        DeviceInfoParam bind = new DeviceInfoParam(0);
        bind.setDeviceSn("HOME-" + userId);
        Preference.putLong(SharedPreferencesKey.DeviceId, (Long) ServerRequestTest.call(new DeviceBindRequest(bind)).get("device_id"));
        File file = new File(MyApplication.getAppContext().getFilesDir(), "elsewhere.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        MetadataEntity sent = new MetadataEntity();
        sent.setUniqueId(BoxClient.uniqueId());
        sent.setType(0);
        sent.setLocalPath(file.getPath());
        sent.setThumbnailPath(file.getPath());
        sent.setDatetime("20240501T100000+0800");
        sent.setLastModifyTime("20240501T100000+0800");
        assertEquals(0, SyncRequestBuilder.getInstance().sendMetadata(new BoxPool(), sent));
        assertNull(MetadataDBHelper.getInstance().getByMediaId(sent.getUniqueId()));

        SyncWorker.getInstance().startSync();
        for (int i = 0; i < 600 && MetadataDBHelper.getInstance().getByMediaId(sent.getUniqueId()) == null; i++) {
            Thread.sleep(50);
        }
        MetadataEntity synced = MetadataDBHelper.getInstance().getByMediaId(sent.getUniqueId());
        assertEquals(BoxClient.mediaChecksum(file.getPath()), synced.getChecksum());
        assertEquals("20240501T100000+0800", synced.getDatetime());
        assertEquals(0, synced.getType());
    }
}
