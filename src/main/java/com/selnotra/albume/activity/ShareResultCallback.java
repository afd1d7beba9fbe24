/*
 * Handles the server reply to a share request. On success it stores the url prefix, album id and
 * show url on the activity. The action passed in at construction then picks the next step: 0 shows
 * the share dialog, 1 saves the card, 2 opens the preview, and any other value does nothing. On
 * error it closes the loading dialog and shows a failure toast.
 */
package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.RequestCallback;

import java.util.Map;

class ShareResultCallback implements RequestCallback {
	private final int action;
	final PuzzleEditActivity activity;

    ShareResultCallback(PuzzleEditActivity puzzleeditactivity, int i) {
        super();
        activity = puzzleeditactivity;
        action = i;
    }

    @Override
    public void onError(Map map) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, R.string.share_cards_failed, 0).show();
    }

    @Override
    public void onSuccess(Map map) {
        activity.requestKey = map.get("url_prefix").toString();
        activity.requestValue = map.get("album_id").toString();
        activity.shareUrl = map.get("show_url").toString();
        switch(action) {
        default:
            break;

        case 0:
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.showShareDialog(activity.shareUrl);
            break;

        case 1:
            // Unlike actions 0 and 2, this one leaves the loading dialog open.
            activity.saveCard();
            break;

        case 2:
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.openPreview();
            break;
        }
    }
}
