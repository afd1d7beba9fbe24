/*
 * Receives the SaveTask result on the handler's thread and closes the loading dialog if it is
 * open. It then evicts the returned string from ImageLoader's cache and, while the fragment is
 * still attached, tells PuzzleEditActivity to reset its saved card.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.activity.PuzzleEditActivity;
import com.selnotra.albume.util.ImageLoader;

class SaveHandler extends Handler {
    final PuzzleEditFragment fragment;

    SaveHandler(PuzzleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        super.handleMessage(msg);
        ImageLoader.getInstance().removeFromCache((String) msg.obj);
        // getActivity returns null once the fragment is detached, which can happen while the save
        // thread runs.
        if (fragment.getActivity() != null) {
            ((PuzzleEditActivity) fragment.getActivity()).resetSavedCard();
        }
    }
}
