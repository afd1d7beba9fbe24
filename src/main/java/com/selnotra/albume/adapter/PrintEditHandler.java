/*
 * Handler on the looper of the thread that builds the adapter; every message, whatever its code,
 * makes the adapter rebind all items.
 */
package com.selnotra.albume.adapter;

import android.os.Handler;
import android.os.Message;

class PrintEditHandler extends Handler
{
    final PrintEditAdapter adapter;
    
    PrintEditHandler(final PrintEditAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        this.adapter.notifyDataSetChanged();
    }
}
