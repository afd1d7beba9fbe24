/*
 * Background job for PuzzleEditFragment. It decodes one bitmap per frame from the fragment's
 * photoList slice starting at photoIndex, scaled down by the fragment's scale, and stores each in
 * the bitmaps array. It then sends message 0 to loadHandler so the views are filled on the
 * handler's thread.
 */
package com.selnotra.albume.box;

import android.graphics.Point;

import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.ImageLoader;

class PhotoLoaderTask implements Runnable {
    final PuzzleEditFragment fragment;

    PhotoLoaderTask(PuzzleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < fragment.photoNum; i++) {
            // Null slots are skipped, which leaves bitmaps[i] null for PlaceholderHandler to
            // replace with the add-photo icon.
            if (fragment.photoList.get(i + fragment.photoIndex) != null) {
                fragment.imageSize = BitmapUtils.getFileImageSize(((MetadataEntity) fragment.photoList.get(i + fragment.photoIndex)).getLocalPath());
                // Each target size is the file's size divided by scale and rounded; a 3000 by 2000
                // image at scale 2.5 is requested at 1200 by 800.
                fragment.bitmaps[i] = ImageLoader.getInstance().loadBitmap(((MetadataEntity) fragment.photoList.get(i + fragment.photoIndex)).getLocalPath(),
                        new Point(Math.round(fragment.imageSize[0] / fragment.scale), Math.round(fragment.imageSize[1] / fragment.scale)));
            }

        }
        fragment.loadHandler.sendEmptyMessage(0);
    }
}
