/*
 * Receives the composed print path from ContentGenerateTask and hides the loading dialog if it is
 * showing. It then removes that path from the image cache and asks the hosting PrintEditActivity
 * to refresh its photos.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.activity.PrintEditActivity;
import com.selnotra.albume.util.ImageLoader;

class LoadCompleteHandler extends Handler {
    final PrintEditFragment fragment;

    LoadCompleteHandler(PrintEditFragment printEditFragment) {
        this.fragment = printEditFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        super.handleMessage(msg);
        // Evicting the path makes the next load of this file go through the loader instead of the
        // cached entry.
        ImageLoader.getInstance().removeFromCache((String) msg.obj);
        ((PrintEditActivity) fragment.getActivity()).refreshPhotos();
    }
}
