/*
 * Loads, on a background thread, the bitmap for each photo slot of the current print page into the
 * fragment's bitmaps array. It then messages the fragment's updateHandler so the views are set on
 * the handler's thread. Fields are read and written directly on the fragment, so updateHandler
 * must be assigned before this task starts.
 */
package com.selnotra.albume.box;

import android.graphics.Point;

import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.ImageLoader;

class BitmapLoadTask implements Runnable {
    final PrintEditFragment fragment;

    BitmapLoadTask(PrintEditFragment printEditFragment) {
        this.fragment = printEditFragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < fragment.photoNum; i++) {
            // An empty slot is skipped and its bitmap stays null, which the refresh handler later
            // fills with a placeholder.
            if (fragment.metadataList.get(fragment.photoIndex + i) != null) {
                fragment.photoSize = BitmapUtils
                        .getFileImageSize(((MetadataEntity) fragment.metadataList.get(fragment.photoIndex + i))
                                .getLocalPath());
                // The decode target is the file size divided by scale; for example, a 3000x2000
                // image with scale 2.5 is requested at 1200x800. photoSize is a shared fragment
                // field that is overwritten for each slot.
                fragment.bitmaps[i] = ImageLoader
                        .getInstance()
                        .loadBitmap(((MetadataEntity) fragment.metadataList.get(fragment.photoIndex + i)).getLocalPath(),
                                new Point(Math.round(fragment.photoSize[0] / fragment.scale), Math.round(fragment.photoSize[1] / fragment.scale)));

            }
        }
        // The message is sent even when no slot holds a photo, so the loading dialog is still
        // dismissed.
        fragment.updateHandler.sendEmptyMessage(0);
    }
}
