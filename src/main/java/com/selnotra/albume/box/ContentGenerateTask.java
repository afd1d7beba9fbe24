/*
 * Composes the final print image for one page on a background thread, from the fragment's title,
 * page index, template entity, photo offset, metadata list and scale. The resulting file path is
 * then handed to the given handler.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.util.BitmapUtils;

class ContentGenerateTask implements Runnable {
    private final Handler handler;
    final PrintEditFragment fragment;

    ContentGenerateTask(PrintEditFragment printEditFragment, Handler handler) {
        this.fragment = printEditFragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        String imgPath = BitmapUtils.composeFinalPrint(fragment.title, fragment.fragmentIndex, fragment.photoEntity,
                fragment.photoIndex, fragment.metadataList, fragment.scale);
        Message message = handler.obtainMessage();
        // The path travels in obj, and LoadCompleteHandler casts it back to String to evict it
        // from the image cache.
        message.obj = imgPath;
        handler.sendMessage(message);
    }
}
