/*
 * Posted to the UI thread by CapacityLoadRunnable when the box connect fails. It shows a short
 * connection-failed toast, using the loader's activity as the context.
 */
package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;

/**
 * @see BoxCapacityActivity
 */
class ToastRunnable implements Runnable
{
    
    final CapacityLoadRunnable loader;
    
    ToastRunnable(final CapacityLoadRunnable loader)
    {
        super();
        this.loader = loader;
    }
    
    @Override
    public void run()
    {
        Toast.makeText(loader.activity, R.string.connect_falied,
            Toast.LENGTH_SHORT).show();// ---连接箱子失败
    }
    
}
