/*
 * Takes the title typed into the share dialog and opens the ShareSDK one-key share panel for a
 * snapshot, using its URL for the links and its thumbnail as the image.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.SnapShot;
import com.selnotra.albume.widget.dialog.DialogButtonListener;

/**
 * Share input dialog listener
 */
class ShareDialogListener implements DialogButtonListener {
    private final SnapShot shot;
    final CloudWebviewActivity activity;

    ShareDialogListener(CloudWebviewActivity activity, SnapShot shot) {
        this.activity = activity;
        this.shot = shot;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        dialog.dismiss();
        // The SDK is initialised before the share object is built and shown.
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        // Stored on the activity because ShareTextCustomizer reads it later, once a platform is
        // picked.
        activity.shareTitle = data.getString( "input" );
        oks.disableSSOWhenAuthorize();
        oks.setTitle( activity.shareTitle );
        oks.setTitleUrl( shot.getUrl() );
        // The body text stays empty here; ShareTextCustomizer fills it only for some platforms.
        oks.setText("");
        oks.setUrl( shot.getUrl() );
        oks.setImagePath( shot.getThumnailPath() );
        oks.setSite( activity.getString( R.string.app_name ) );
        oks.setSiteUrl( shot.getUrl() );
        oks.setShareContentCustomizeCallback(new ShareTextCustomizer(this, shot));
        oks.show(activity);

    }
}
