/*
 * Lets adapters start activities, with or without a result, through their host.
 */
package com.selnotra.albume.adapter;

import android.content.Intent;

public interface ActivityLauncher{
    public void startActivityForResult(final Intent intent, final int req);
    public void startActivity(final Intent intent);
}
