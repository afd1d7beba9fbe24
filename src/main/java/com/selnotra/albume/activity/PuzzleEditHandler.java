/*
 * Handles the message sent after page images are prepared. With exactly three saved paths it
 * prepares sharing for the stored position; any other count clears the paths and shows that page
 * instead.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

class PuzzleEditHandler extends Handler {
	private final int position;
	final PuzzleEditActivity activity;

    PuzzleEditHandler(PuzzleEditActivity puzzleeditactivity, int i) {
        super();
        activity = puzzleeditactivity;
        position = i;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (activity.savedPaths.size() == 3) {
            activity.prepareShare(position);
        } else {
            activity.savedPaths.clear();
            activity.showPage(position);
        }
    }
}
