/*
 * Runs on a worker thread and queues an UploadTask for each photo whose local file is missing and
 * which is not yet in UploadManager's finished set. It then waits for the pool to finish. Once the
 * pool terminates, it closes the photo loader's boxes and sends message 0 to the activity's
 * loading handler.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.boxop.upload.UploadManager;
import com.selnotra.albume.boxop.upload.UploadTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class LoadPhotosTask implements Runnable {
	private final List metadataList;
	final SelectPhotoActivity activity;

    LoadPhotosTask(SelectPhotoActivity selectphotoactivity, List list) {
        super();
        activity = selectphotoactivity;
        metadataList = list;
    }

    @Override
    public void run() {
        ToolboxImpl.registerThread();
        Iterator iterator = metadataList.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            MetadataEntity metadataentity = (MetadataEntity) iterator.next();
            String s = metadataentity.getLocalPath();
            // only photos without a local file that are not queued yet
            if ((s == null || s.equals("") || !(new File(s)).exists()) && !UploadManager.getInstance().getFinishedTasks().contains(metadataentity.getUniqueId())) {
                // The id is recorded before the task is submitted, so a later run skips this
                // photo.
                UploadManager.getInstance().getFinishedTasks().add(metadataentity.getUniqueId());
                // Photos whose box is not activity.deviceId get the task without photoLoader,
                // while photos from deviceId are given photoLoader.
                if (metadataentity.getBoxId() != activity.deviceId) {
                    activity.threadPool.submit(new UploadTask(metadataentity, null));
                } else {
                    activity.threadPool.submit(new UploadTask(activity.photoLoader, metadataentity, null));
                }
            }
        } while (true);
        // shutdown rejects new tasks but lets queued ones finish, and the pool cannot be reused
        // afterwards.
        activity.threadPool.shutdown();
        do {
            if (activity.threadPool.isTerminated()) {
                activity.photoLoader.closeAllBoxes();
                activity.loadingHandler.sendEmptyMessage(0);
                return;
            }
            try {
                // Polls every half second; an interrupt is printed and polling goes on.
                Thread.sleep(500L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while (true);
    }
}
