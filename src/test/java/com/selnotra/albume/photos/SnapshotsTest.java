package com.selnotra.albume.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.JsonWriter;
import android.view.View;
import android.widget.ListView;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.activity.SnapShotListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SnapshotsTest {
    @Test
    public void aSavedCardIsListedSharedAndDeleted() throws Exception {
        File card = Album.photo("card.jpg", "20200501 10");
        Album.installWechat();
        MainActivity main = Album.start();
        // a card saved by the print editor: its data under the snapshot folder, named after its time
        File saved = new File(AppConfig.snapshotJsonDir, "20200501_100000.json");
        JsonWriter writer = new JsonWriter(new FileWriter(saved));
        writer.beginObject().name("thumPath").value(card.getPath()).name("title").value("Spring card")
                .name("time").value("20200501_100000").name("url").value("file:///android_asset/card.html").endObject();
        writer.close();

        main.findViewById(R.id.bt_box).performClick();
        Activity list = Album.open(main, R.id.box_btn_my_snapshot);
        assertTrue(list instanceof SnapShotListActivity);
        ListView snapshots = (ListView) list.findViewById(R.id.snap_shot_list);
        assertEquals(Arrays.asList("Spring card", "May 1, 2020"), Host.texts(snapshots));
        View row = snapshots.getChildAt(0);
        row.findViewById(R.id.img_share).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent sent = Host.nextStarted(300);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Spring card"));

        list.findViewById(R.id.img_right).performClick();
        Host.nextStarted(100);
        row = snapshots.getChildAt(0);
        row.findViewById(R.id.delImageView).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(list.getString(R.string.snapshot_delete_tip_format, "Spring card")));
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        assertTrue(saved.exists());
        row.findViewById(R.id.delImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        assertFalse(saved.exists());
        list.findViewById(R.id.btn_right).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.nodata_ll).getVisibility());
    }
}
