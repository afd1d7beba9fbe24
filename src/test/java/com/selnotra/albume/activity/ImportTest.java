package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @Test
    public void photosOnTheBoxsDiskAreImportedAndSyncToThePhone() throws Exception {
        long deviceId = ServerRequestTest.bindBox("HOME-" + ServerRequestTest.signUp());
        ImportActivity screen = Robolectric.buildActivity(ImportActivity.class,
                new Intent(MyApplication.getAppContext(), ImportActivity.class)).setup().get();

        // no disk in the box
        screen.findViewById(R.id.btn_import).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.import_no_usb_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // a disk with two photos in a folder
        File folder = new File(MyApplication.getAppContext().getFilesDir(), "boxsdk/box/" + deviceId + "/usb/DCIM");
        folder.mkdirs();
        Set<String> checksums = new HashSet<>();
        for (int color : new int[]{0xff3366cc, 0xffcc6633}) {
            File file = new File(folder, color + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            checksums.add(BoxClient.mediaChecksum(file.getPath()));
        }
        screen.findViewById(R.id.btn_import).performClick();
        until(() -> screen.findViewById(R.id.btn_start).isShown());
        assertEquals("2 files on the disk: 2 photos (0 MB), 0 videos (0 MB)", ((TextView) screen.findViewById(R.id.tv_start_info)).getText().toString());

        screen.findViewById(R.id.btn_start).performClick();
        until(() -> screen.getString(R.string.import_done).equals(((TextView) screen.findViewById(R.id.tv_progress_info)).getText().toString()));
        until(() -> {
            Set<String> synced = new HashSet<>();
            for (Object row : MetadataDBHelper.getInstance().queryVisible(new ArrayList())) {
                synced.add(((MetadataEntity) row).getChecksum());
            }
            return synced.containsAll(checksums);
        });
    }
}
