/*
 * Runs when the share dialog's button is pressed. It closes the dialog, stores the entered text as
 * the activity's custom title, and opens ShareSDK's one-key share sheet with that title, the share
 * url, the app description and a card image. ShareTextCallback then adjusts the text for some
 * platforms.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selnotra.albume.R;
import com.selnotra.albume.AppConfig;
import com.selnotra.albume.widget.dialog.DialogButtonListener;

class ShareDialogCallback implements DialogButtonListener {
	private final String url;
	final PuzzleEditActivity activity;

    ShareDialogCallback(PuzzleEditActivity puzzleeditactivity, String s) {
        super();
        activity = puzzleeditactivity;
        url = s;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle bundle) {
        dialog.dismiss();
        ShareSDK.initSDK(activity);
        OnekeyShare onekeyshare = new OnekeyShare();
        // Read from the dialog bundle under "input"; ShareTextCallback reads it back from the
        // activity later.
        activity.customTitle = bundle.getString("input");
        onekeyshare.disableSSOWhenAuthorize();
        onekeyshare.setTitle(activity.customTitle);
        onekeyshare.setTitleUrl(url);
        onekeyshare.setText(activity.getString(R.string.share_app_desc));
        onekeyshare.setUrl(url);
        // Builds albumCardsDir, then AppConfig.SEPARATOR, then "0.jpg", which gives the file 0.jpg
        // in the cards directory.
        onekeyshare.setImagePath((new StringBuilder(String.valueOf(AppConfig.albumCardsDir))).append(AppConfig.SEPARATOR).append(0).append(".jpg").toString());
        onekeyshare.setSite(activity.getString(R.string.app_name));
        onekeyshare.setSiteUrl(url);
        onekeyshare.setShareContentCustomizeCallback(new ShareTextCallback(this, url));
        onekeyshare.show(activity);
    }
}
