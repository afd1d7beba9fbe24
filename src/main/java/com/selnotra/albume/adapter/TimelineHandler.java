/*
 * Handler on the looper of the thread that built the TimelineAdapter; every message it receives
 * refreshes the whole grid, and the scanner passes it to every MetadataThumbnailTask.
 */
package com.selnotra.albume.adapter;

import android.os.Handler;
import android.os.Message;

class TimelineHandler extends Handler
{
    final TimelineAdapter adapter;
    
    TimelineHandler(final TimelineAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public synchronized void handleMessage(final Message message) {
        super.handleMessage(message);
        this.adapter.notifyDataSetChanged();
    }
}
