/*
 * About screen with a version label and six tappable rows. The back button finishes the screen,
 * and two rows open other activities of the app. The rate row sends a market view intent for this
 * package. Help, terms and privacy each open WebviewActivity with a title and URL from string
 * resources under "key_title" and "key_url".
 */
package com.selnotra.albume.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;

/**
 * Box About Activity<br>
 * 
 */
public class BoxAboutActivity extends BaseActivity implements View.OnClickListener
{

    private ImageView backButton;

    private TextView titleView;

    private TextView versionView;

    private RelativeLayout aboutUsLayout; // 关于我们

    private RelativeLayout feedbackLayout; // 反馈

    private RelativeLayout rateLayout;

    private RelativeLayout helpLayout;

    private RelativeLayout termLayout;

    private RelativeLayout privacyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_about);
        initViews();
    }

    private void initViews()
    {
        backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.about);
        versionView = (TextView) findViewById(R.id.about_txt_version);
        // The label text comes from MyApplication, not from a string resource.
        versionView.setText(MyApplication.getVersionLabel());
        aboutUsLayout = (RelativeLayout) findViewById(R.id.rl_about_us);
        aboutUsLayout.setOnClickListener(this);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feed_back);
        feedbackLayout.setOnClickListener(this);
        rateLayout = (RelativeLayout) findViewById(R.id.rl_rate);
        rateLayout.setOnClickListener(this);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
        helpLayout.setOnClickListener(this);
        termLayout = (RelativeLayout) findViewById(R.id.rl_term);
        termLayout.setOnClickListener(this);
        privacyLayout = (RelativeLayout) findViewById(R.id.rl_privacy);
        privacyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_left:
                finish();
                break;

            case R.id.rl_about_us:
                startActivity(new Intent(this, BoxAboutUsActivity.class));
                break;

            case R.id.rl_feed_back:
                startActivity(new Intent(this, BoxFeedBackActivity.class));
                break;
                
            case R.id.rl_rate:
                String packName = getPackageName();
                // Built from the runtime package name, so the store page requested matches the
                // installed package.
                String marketSchemeUrl = "market://details?id=" + packName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(marketSchemeUrl));
                // Without this catch, a device with no app for the market scheme would crash on
                // the tap.
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // no app can open the store link
                }
                break;

            case R.id.rl_help:
                // The resource text is parsed and turned back into a string, so the extra carries
                // the URL as Uri renders it.
                Uri uri = Uri.parse(getString(R.string.help_url));
                Intent helpIntent = new Intent(this, WebviewActivity.class);
                // The terms and privacy rows below use the same two extra keys and differ only in
                // their resources.
                helpIntent.putExtra("key_title", getString(R.string.help));
                helpIntent.putExtra("key_url", uri.toString());
                startActivity(helpIntent);
                break;

            case R.id.rl_term:
                Uri uri2 = Uri.parse(getString(R.string.term_url));
                Intent termIntent = new Intent(this, WebviewActivity.class);
                termIntent.putExtra("key_title", getString(R.string.term));
                termIntent.putExtra("key_url", uri2.toString());
                startActivity(termIntent);
                break;

            case R.id.rl_privacy:
                Uri uri3 = Uri.parse(getString(R.string.privacy_url));
                Intent privacyIntent = new Intent(this, WebviewActivity.class);
                privacyIntent.putExtra("key_title", getString(R.string.privacy));
                privacyIntent.putExtra("key_url", uri3.toString());
                startActivity(privacyIntent);
                break;
        }
    }

}
