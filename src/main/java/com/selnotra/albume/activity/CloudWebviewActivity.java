package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.JsonWriter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.R;
import com.selnotra.albume.bean.SnapShot;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.widget.dialog.InputDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

/**
 * A shared card on the web: shows its page, shares it, and keeps it in the snapshot list
 * (a JSON file in AppConfig.snapshotJsonDir, named after its time, with the keys thumPath, title, time, url) the first time it is shown.
 */
public class CloudWebviewActivity extends BaseActivity implements View.OnClickListener {

    String shareTitle;
    private SnapShot snapShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        snapShot = (SnapShot) getIntent().getSerializableExtra("snapShot");
        shareTitle = snapShot.getTitle();
        ((TextView) findViewById(R.id.title)).setText(shareTitle);
        ImageView backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        ImageView shareButton = (ImageView) findViewById(R.id.img_right);
        shareButton.setImageResource(R.drawable.cards_share);
        shareButton.setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(snapShot.getUrl());
        if (!getIntent().getBooleanExtra("saved", true)) {
            saveSnapShot();
        }
        Intent result = new Intent();
        result.putExtra("saved", true);
        setResult(RESULT_OK, result);
    }

    private void saveSnapShot() {
        String time = DateUtil2.formatWithPattern(new Date(), "yyyyMMdd_HHmmss");
        File dir = new File(AppConfig.snapshotJsonDir);
        dir.mkdirs();
        try {
            JsonWriter writer = new JsonWriter(new OutputStreamWriter(new FileOutputStream(new File(dir, time + ".json")), "UTF-8"));
            writer.beginObject();
            writer.name("thumPath").value(snapShot.getThumnailPath());
            writer.name("title").value(snapShot.getTitle());
            writer.name("time").value(time);
            writer.name("url").value(snapShot.getUrl());
            writer.endObject();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_left:
            finish();
            break;
        case R.id.img_right:
            new InputDialogBuilder(this).setTitle(getString(R.string.share))
                    .setPositiveButton(getString(R.string.confirm), new ShareDialogListener(this, snapShot))
                    .setNegativeButton(getString(R.string.cancle), null).create().show();
            break;
        }
    }
}
