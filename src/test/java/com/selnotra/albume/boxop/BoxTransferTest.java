package com.selnotra.albume.boxop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.ScsSession;
import com.selnotra.albume.model.box.SessionHttpRequest;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.request.DeviceBindRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class BoxTransferTest {

    @Test
    public void photoUploadedToTheBoxDownloadsIdentical() throws Exception {
        long userId = ServerRequestTest.signUp();
        DeviceInfoParam bind = new DeviceInfoParam(0);
        bind.setDeviceSn("BOX-" + userId);
        Map bound = ServerRequestTest.call(new DeviceBindRequest(bind));
        long deviceId = (Long) bound.get("device_id");

        byte[] bytes = new byte[50000];
        new Random(userId).nextBytes(bytes);
        File photo = new File(MyApplication.getAppContext().getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), bytes);
        String id = BoxClient.uniqueId();
        String checksum = BoxClient.mediaChecksum(photo.getPath());

        ScsSession session = new ScsSession();
        assertEquals(0, session.createSession("box", "device", String.valueOf(deviceId), "uhttp_gateway", 10, 10));
        BoxClient box = new BoxClient();
        String token = Preference.getString(SharedPreferencesKey.Token);
        assertEquals(0, box.connect(session, userId, token, "android", "phone", "gateway"));
        SessionHttpRequest add = box.createHttpApi("metadata", "add", id);
        add.setStringParam("checksum", checksum);
        add.setStringParam("metadata-type", "photo");
        assertEquals(0, box.execApi(add));
        assertEquals(0, box.uploadMedia(id, photo.getPath(), checksum, true, 0));

        File back = new File(MyApplication.getAppContext().getFilesDir(), "back.jpg");
        assertEquals(0, box.downloadMedia(id, back.getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));
        assertNotEquals(0, box.downloadMedia(BoxClient.uniqueId(), back.getPath()));

        long stranger = ServerRequestTest.signUp();
        assertNotEquals(0, new BoxClient().connect(session, stranger, Preference.getString(SharedPreferencesKey.Token), "android", "phone", "gateway"));
    }
}
