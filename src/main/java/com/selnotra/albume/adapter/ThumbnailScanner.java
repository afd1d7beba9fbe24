/*
 * Runs on the thread started by TimelineAdapter.startLoading: for each timeline item without a
 * usable file it queues one MetadataThumbnailTask, recording the unique id in loadedIds so later
 * scans skip it. Local-box items share the adapter's BoxPool. After queuing, it waits for the
 * executor to finish, closes the pool and clears loading so another scan can start.
 */
package com.selnotra.albume.adapter;

import com.selnotra.albume.boxop.MetadataThumbnailTask;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.IUIMetadata;

import java.io.File;
import java.util.List;

class ThumbnailScanner implements Runnable
{
    final TimelineAdapter adapter;
    
    ThumbnailScanner(final TimelineAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public void run() {
        ToolboxImpl.registerThread();
        for (final IUIMetadata data : (List<IUIMetadata>) this.adapter.items) {
            String s;
            if (data.getThumbnailPath() == null || data.getThumbnailPath().equals("")) {
                s = data.getLocalPath();
            }
            else {
                s = data.getThumbnailPath();
            }
           // A path counts as present only if non-empty and existing on disk; since && binds
           // tighter than ||, an already queued id is skipped even when no file exists.
           if (s != null && !"".equals(s) && new File(s).exists() || this.adapter.loadedIds.contains(data.getUniqueId())) {
               // file already present or already queued
           }
            else {
                this.adapter.loadedIds.add(data.getUniqueId());
                if (data.getBoxId() != this.adapter.localBoxId) {
                    this.adapter.currentTask = new MetadataThumbnailTask(data, this.adapter.handler, this.adapter.loadedIds);
                }
                else {
                    this.adapter.currentTask = new MetadataThumbnailTask(this.adapter.thumbnailBatch, data, this.adapter.handler, this.adapter.loadedIds);
                }
                this.adapter.executor.submit(this.adapter.currentTask);
            }
        }
        this.adapter.executor.shutdown();
        // Polls every 500 ms; an interrupt is only logged and polling goes on.
        while (!this.adapter.executor.isTerminated()) {
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.adapter.thumbnailBatch.closeAllBoxes();
        this.adapter.loading = false;
    }
}
