package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.R;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 4000);
    }

    @Test
    public void springFestivalCardFilledWithItsPhotosIsSaved() throws Exception {
        ServerRequestTest.signUp();
        for (int i = 0; i < 4; i++) {
            MetadataEntity photo = PrintEditTest.photo("spring" + i, 800, 600);
            photo.setDatetime("2016020" + (5 + i) + "T120000+0800");
            MetadataDBHelper.getInstance().insert(photo);
        }
        SelectCardsActivity cards = Robolectric.buildActivity(SelectCardsActivity.class).setup().get();
        ListView groups = (ListView) cards.findViewById(R.id.cardlistsLV);
        layout(groups);
        assertEquals(5, groups.getAdapter().getCount());
        GridView springCards = (GridView) groups.getChildAt(0).findViewById(R.id.cardsGV);
        layout(springCards);
        springCards.performItemClick(springCards.getChildAt(0), 0, 0);
        Intent toPuzzle = shadowOf(cards).getNextStartedActivity();
        assertEquals(4, ((java.util.List) toPuzzle.getSerializableExtra("selectedMetaDataEntities")).size());

        PuzzleEditActivity puzzle = Robolectric.buildActivity(PuzzleEditActivity.class, toPuzzle).setup().get();
        PrintEditTest.idle();
        puzzle.findViewById(R.id.editprint_txt_down).performClick();
        assertEquals(puzzle.getString(R.string.path_not_fill_save_remind_info),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTextV)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        int[][] slots = {{0, 1}, {2}, {3}};
        for (int page = 0; page < 3; page++) {
            puzzle.showPage(page);
            PrintEditTest.idle();
            for (int slot = 0; slot < slots[page].length; slot++) {
                PrintEditTest.pick(puzzle, puzzle.findViewById(32 + slot), slots[page][slot]);
            }
        }
        puzzle.findViewById(R.id.editprint_txt_down).performClick();
        for (int i = 0; i < 50 && !puzzle.getString(R.string.save_pic_success).equals(message()); i++) {
            PrintEditTest.idle();
        }
        assertEquals(puzzle.getString(R.string.save_pic_success), message());
        assertEquals(1, new File(AppConfig.snapshotJsonDir).list().length);
    }

    static String message() {
        TextView text = ShadowDialog.getLatestDialog() == null ? null : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTextV);
        return text == null ? null : text.getText().toString();
    }
}
