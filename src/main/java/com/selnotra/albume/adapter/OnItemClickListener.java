/*
 * Callback receiving the clicked view and its adapter position.
 */
package com.selnotra.albume.adapter;

import android.view.View;

public interface OnItemClickListener
{
    void onItemClick(final View p0, final int p1);
}
