package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrintEditTest {

    /** Photos the user picked: small JPEG files on the device. */
    static ArrayList<MetadataEntity> photos(int count) throws Exception {
        ArrayList<MetadataEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(MyApplication.getAppContext().getFilesDir(), "DCIM/p" + i + ".jpg");
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff000000 | (i * 0x102030));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            MetadataEntity photo = new MetadataEntity();
            photo.setUniqueId("p" + i);
            photo.setType(0);
            photo.setLocalPath(file.getPath());
            list.add(photo);
        }
        return list;
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void templateChosenThenAlbumEditedPageByPage() throws Exception {
        Intent fromMoment = new Intent().putExtra("album_name", "Summer");
        SelectTemActivity templates = Robolectric.buildActivity(SelectTemActivity.class, fromMoment).setup().get();
        RecyclerView list = (RecyclerView) templates.findViewById(R.id.tems_rv);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(6, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent toSelect = shadowOf(templates).getNextStartedActivity();
        TemEntity tem = (TemEntity) toSelect.getSerializableExtra("tem_tem");
        assertEquals("tpl_8x8_1", tem.getId());

        ArrayList<MetadataEntity> picked = photos(3);
        List<MetadataEntity> chosen = new ArrayList<>(picked);
        while (chosen.size() < tem.getPhotoNum()) {
            chosen.add(null);
        }
        Intent edit = new Intent().putExtra("title", "Summer").putExtra("position", toSelect.getIntExtra("tem_index", -1))
                .putExtra("tem", tem).putExtra("metaDataEntities", (java.io.Serializable) chosen)
                .putExtra("selectedMetaDataEntities", picked);
        PrintEditActivity activity = Robolectric.buildActivity(PrintEditActivity.class, edit).setup().get();
        idle();
        assertEquals(activity.getString(R.string.edit_cover), ((TextView) activity.findViewById(R.id.editprint_txt_pageNum)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.editprint_done).performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        assertEquals(activity.getString(R.string.path_not_fill_print_remind_info), ((TextView) remind.findViewById(R.id.msgTextV)).getText().toString());

        activity.findViewById(16).performClick();
        Intent toTitle = shadowOf(activity).getNextStartedActivity();
        assertEquals("title", toTitle.getStringExtra("edit_type"));
        PrintEditTitleAndContentActivity titleEdit = Robolectric.buildActivity(PrintEditTitleAndContentActivity.class, toTitle).setup().get();
        ((TextView) titleEdit.findViewById(R.id.print_edit_title)).setText("Summer by the sea, 2015 edition");
        assertEquals("16/16", titleEdit.textNumView.getText().toString());
        titleEdit.findViewById(R.id.btn_right).performClick();
        shadowOf(activity).receiveResult(toTitle, 200, shadowOf(titleEdit).getResultIntent());
        idle();
        assertEquals("Summer by the se", ((TextView) activity.findViewById(16)).getText().toString());
        assertEquals("Summer by the se", activity.title);
    }
}
