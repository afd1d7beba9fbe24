/*
 * Composes one print background per page on a worker thread and adds each returned path to the
 * activity's savedPaths, then signals the handler. Pages are composed only when savedPaths is
 * empty, so a run with paths already saved just sends the message.
 */
package com.selnotra.albume.activity;

import android.os.Handler;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.AppConfig;
import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.BitmapUtils;

class PuzzleLayoutLoader implements Runnable {
	private final Handler handler;
	final PuzzleEditActivity activity;

    PuzzleLayoutLoader(PuzzleEditActivity puzzleeditactivity, Handler handler1) {
        super();
        activity = puzzleeditactivity;
        handler = handler1;
    }

    @Override
    public void run() {
        ToolboxImpl.registerThread();
        int i = 0;
        com.selnotra.albume.model.DirectoryHelper.prepareDirectories(MyApplication.getAppContext(), AppConfig.albumCardsDir);
        if (activity.savedPaths.size() == 0) {
            int k;
            for (k = 0; k < activity.photoEntities.size(); k++) {
                // i is this page's first photo index in metaDataEntities; with pages of 2 and 3
                // photos, page 0 starts at 0 and page 1 starts at 2.
                String s = BitmapUtils.composePrintBackground(k, (PrintPhotoEntity) activity.photoEntities.get(k), i, activity.metaDataEntities, 1.0F);
                activity.savedPaths.add(s);
                // offset of the first photo of the next page
                i += ((PrintPhotoEntity) activity.photoEntities.get(k)).getPhotoNum();
            }
        }
        handler.sendEmptyMessage(0);
    }
}
