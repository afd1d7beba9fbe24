package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrintEditTest {

    /** A photo on the device: a JPEG file of that size. */
    static MetadataEntity photo(String id, int width, int height) throws Exception {
        File file = new File(MyApplication.getAppContext().getFilesDir(), "DCIM/" + id + ".jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        MetadataEntity photo = new MetadataEntity();
        photo.setUniqueId(id);
        photo.setType(0);
        photo.setLocalPath(file.getPath());
        return photo;
    }

    /** Photos the user picked: small JPEG files on the device. */
    static ArrayList<MetadataEntity> photos(int count) throws Exception {
        ArrayList<MetadataEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(photo("p" + i, 64, 48));
        }
        return list;
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the photo slot, then in the photo picker the photos at the positions in turn; the picker's answer goes back to the page. */
    static void pick(Activity page, View slot, int... positions) throws Exception {
        tap(slot, 5, 5);
        Intent toPicker = shadowOf(page).getNextStartedActivity();
        SelectReplacablePhotosActivity picker = Robolectric.buildActivity(SelectReplacablePhotosActivity.class, toPicker).setup().get();
        idle();
        GridView grid = (GridView) picker.findViewById(R.id.select_photo_gridview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        for (int position : positions) {
            View item = grid.getChildAt(position);
            tap(grid, item.getLeft() + 5, item.getTop() + 5);
        }
        shadowOf(page).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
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

        ArrayList<MetadataEntity> selected = (ArrayList<MetadataEntity>) activity.getSelectedMetaData();
        selected.add(photo("large", 800, 600));
        pick(activity, activity.findViewById(32), 1, 3);
        assertEquals(activity.getString(R.string.print_select_photo_pixel_insufficient), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTextV)).getText().toString());
        assertEquals("large", ((MetadataEntity) activity.metaDataEntities.get(0)).getUniqueId());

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
