/*
 * Contract for examining a motion event and returning a boolean decision about it.
 */
package com.selnotra.albume.activity;

import android.view.MotionEvent;

public abstract interface TouchInterceptor
{
  public abstract boolean interceptTouch(MotionEvent event);
}
