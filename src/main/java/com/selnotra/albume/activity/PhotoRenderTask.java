/*
 * Renders one output picture for the confirm flow and reports it by posting its position as the
 * message code to the given handler; these codes match the ones UploadProgressHandler handles.
 */
package com.selnotra.albume.activity;

import android.os.Handler;

import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.util.BitmapUtils;

/**
 * Task for rendering and composing result pictures
 */
class PhotoRenderTask implements Runnable {
    private Handler handler;
    final ConfirmActivity activity;
    private int position;
    private int size;

    public PhotoRenderTask(ConfirmActivity activity, int position, int size, Handler handler) {
        this.activity = activity;
        this.position = position;
        this.size = size;
        this.handler = handler;
    }

    @Override
    public void run() {
        // After a cancel nothing is composed, and only the task for position 21 posts message 50,
        // so a single cancel notice is sent rather than one per task.
        if(activity.cancelled) {
            if (position == 21) {
                handler.sendEmptyMessage(50);
            }
        }else {
            BitmapUtils.composeFinalPrint(activity.title, position, (PrintPhotoEntity) activity.photos.get(position), size, activity.metaDataEntities, activity.outputDir, 1.0f);
            handler.sendEmptyMessage(position);
        }
    }
}
