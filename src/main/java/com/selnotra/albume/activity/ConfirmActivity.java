package com.selnotra.albume.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;

import java.util.List;

/**
 * Confirms the print of an album before its order: the album's title and its number of pages.
 */
public class ConfirmActivity extends BaseActivity implements View.OnClickListener {

    String title;
    List photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_confirm);
        title = getIntent().getStringExtra("title");
        photos = (List) getIntent().getSerializableExtra("PrintPhotoEntities");
        ((TextView) findViewById(R.id.title)).setText(R.string.print_confirm);
        ImageView backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_album_title)).setText(title);
        ((TextView) findViewById(R.id.txt_page_count)).setText(String.valueOf(photos == null ? 0 : photos.size()));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
