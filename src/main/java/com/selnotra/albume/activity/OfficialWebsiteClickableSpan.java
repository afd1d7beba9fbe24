/*
 * when the span is tapped, opens the website shown on the about screen in WebviewActivity, passing
 * a title under key_title and the URL under key_url
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selnotra.albume.R;

class OfficialWebsiteClickableSpan extends ClickableSpan
{
    final BoxAboutUsActivity activity;

    OfficialWebsiteClickableSpan( BoxAboutUsActivity boxaboutusactivity )
    {
        activity = boxaboutusactivity;
    }

    @Override
    public void onClick( View view )
    {
        // the URL is read from websiteText at tap time, so it follows whatever that view currently
        // displays
        Uri uri = Uri.parse( activity.websiteText.getText().toString() );
        Intent intent = new Intent( activity, WebviewActivity.class );
        intent.putExtra( "key_title", activity.getString( R.string.official_website ) );
        intent.putExtra( "key_url", uri.toString() );
        activity.startActivity( intent );
    }
}
