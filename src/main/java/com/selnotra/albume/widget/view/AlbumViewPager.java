/*
 * ViewPager that stops intercepting touches while a child is flagged as being dragged, so the
 * child keeps its gesture instead of the pager swiping pages. The flag stays set until it is
 * cleared through the setter.
 */
package com.selnotra.albume.widget.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AlbumViewPager extends ViewPager {

    private boolean childBeingDragged = false;

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (childBeingDragged) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setmChildIsBeingDragged(boolean isBeingDragged){
        childBeingDragged = isBeingDragged;
    }
}
