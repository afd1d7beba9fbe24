/*
 * Shows a web page with a title bar. The URL comes from the "key_url" extra and the title from
 * "key_title". initViews must run before loadPage, because loadPage writes to the title view and
 * the web view. The back image finishes the activity; the right image is looked up but gets no
 * listener.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;

public class WebviewActivity extends BaseActivity implements View.OnClickListener
{
    
    private TextView titleText;
    
    private ImageView backButton, rightButton;
    
    private WebView webView;
    
    private String url, title;
    
    private void loadPage()
    {
        Intent intent = getIntent();
        url = intent.getStringExtra("key_url");
        title = intent.getStringExtra("key_title");
        // A missing title extra sets the title text to null.
        titleText.setText(title);
        
        webView.loadUrl(url);
    }
    
    private void initViews()
    {
        titleText = (TextView)findViewById(R.id.title);
        backButton = (ImageView)findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        rightButton = (ImageView)findViewById(R.id.img_right);
        webView = (WebView)findViewById(R.id.webview);
        // JavaScript is enabled for every page loaded into this view.
        webView.getSettings().setJavaScriptEnabled(true);
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the back image has this activity as its click listener, so that is the only id
        // handled.
        switch (v.getId())
        {
            case R.id.img_left:
                finish();
                break;
            
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        
        initViews();
        loadPage();
    }
}
