package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.JsonWriter;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class CloudWebviewTest {
    @Test
    public void savedCardOpensItsOwnPageAndSharesUnderTheTitleTyped() throws Exception {
        Activity main = boxPage();
        File page = new File(AppConfig.snapshotDir, "card.html");
        new File(AppConfig.snapshotJsonDir).mkdirs();
        new FileWriter(page).append("<html><body>Spring</body></html>").close();
        JsonWriter writer = new JsonWriter(new FileWriter(new File(AppConfig.snapshotJsonDir, "20200501_100000.json")));
        writer.beginObject().name("thumPath").value("").name("title").value("Spring card")
                .name("time").value("20200501_100000").name("url").value(page.toURI().toString()).endObject().close();

        Activity list = open(main, R.id.box_btn_my_snapshot);
        ListView cards = (ListView) list.findViewById(R.id.snap_shot_list);
        cards.performItemClick(row(cards), 0, 0);
        CloudWebviewActivity web = (CloudWebviewActivity) next(list);
        assertEquals("Spring card", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(page.toURI().toString(), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        web.findViewById(R.id.img_right).performClick();
        answer(dialog(), R.id.inputEditT, "Our spring", R.id.positiveBtn);
        assertEquals("Our spring", web.shareTitle);
    }
}
