package com.selnotra.albume.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;

/**
 * About us: who makes the box and a link to the official website.
 */
public class BoxAboutUsActivity extends BaseActivity implements View.OnClickListener {

    TextView websiteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_about_us);
        ((TextView) findViewById(R.id.title)).setText(R.string.about_us);
        ImageView backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        websiteText = (TextView) findViewById(R.id.txt_official_website);
        SpannableString website = new SpannableString(getString(R.string.official_website_url));
        website.setSpan(new OfficialWebsiteClickableSpan(this), 0, website.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        websiteText.setText(website);
        websiteText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
