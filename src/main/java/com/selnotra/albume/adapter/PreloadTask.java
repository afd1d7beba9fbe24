package com.selnotra.albume.adapter;

import com.selnotra.albume.boxop.MetadataThumbnailTask;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.IUIMetadata;

import java.util.ArrayList;
import java.util.List;

/** Fetches the thumbnails of the photos that have no local file yet, then refreshes the adapter. */
class PreloadTask implements Runnable {
    final MomentDetailAdapter adapter;

    PreloadTask(MomentDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ToolboxImpl.registerThread();
        List pending = new ArrayList();
        for (Object item : new ArrayList(adapter.items)) {
            IUIMetadata data = (IUIMetadata) item;
            String path = data.getThumbnailPath() != null && !data.getThumbnailPath().equals("") ? data.getThumbnailPath() : data.getLocalPath();
            if (path == null || path.equals("")) {
                if (data.getBoxId() == adapter.deviceId) {
                    adapter.threadPool.submit(new MetadataThumbnailTask(adapter.loader, data, adapter.handler, pending));
                } else {
                    adapter.threadPool.submit(new MetadataThumbnailTask(data, adapter.handler, pending));
                }
            }
        }
        adapter.threadPool.shutdown();
        while (!adapter.threadPool.isTerminated()) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        adapter.loader.closeAllBoxes();
        adapter.handler.sendEmptyMessage(0);
    }
}
