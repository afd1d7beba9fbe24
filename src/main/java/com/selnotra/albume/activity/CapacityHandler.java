/*
 * Runs on the thread that created it. On any message, whatever its what value, it asks the
 * capacity activity to reload its disk information.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

class CapacityHandler extends Handler
{
    
    final BoxCapacityActivity activity;
    
    CapacityHandler(final BoxCapacityActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        activity.loadDiskInfo();
        
        super.handleMessage(msg);
    }
}
