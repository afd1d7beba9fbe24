package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxAboutTest {
    static String page(Activity web) {
        assertTrue(web instanceof WebviewActivity);
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    static String message() {
        return ((TextView) dialog().findViewById(R.id.msgTextV)).getText().toString();
    }

    @Test
    public void aboutShowsTheAppsOwnPagesAndSendsFeedbackOnlyWithText() throws Exception {
        ServerRequestTest.signUp();
        Activity about = open(boxPage(), R.id.box_btn_about);
        assertTrue(((TextView) about.findViewById(R.id.about_txt_version)).length() > 0);

        Activity help = open(about, R.id.rl_help);
        assertEquals("Help", ((TextView) help.findViewById(R.id.title)).getText().toString());
        assertEquals("file:///android_asset/help.html", page(help));
        assertEquals("file:///android_asset/privacy.html", page(open(about, R.id.rl_privacy)));

        TextView website = (TextView) open(about, R.id.rl_about_us).findViewById(R.id.txt_official_website);
        ((Spanned) website.getText()).getSpans(0, website.length(), ClickableSpan.class)[0].onClick(website);
        assertEquals(website.getText().toString(), page(next((Activity) website.getContext())));

        final Activity feedback = open(about, R.id.rl_feed_back);
        feedback.findViewById(R.id.box_feed_back_confirm).performClick();
        assertEquals(feedback.getString(R.string.please_input_your_feedback_), message());
        ((EditText) feedback.findViewById(R.id.box_feed_back_content)).setText("The backup is quick.");
        feedback.findViewById(R.id.box_feed_back_confirm).performClick();
        until(() -> feedback.getString(R.string.feedbook_submit_sucess_).equals(message()));
        answer(dialog(), 0, null, R.id.positiveBtn);
        assertTrue(feedback.isFinishing());
    }
}
