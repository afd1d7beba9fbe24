package com.selnotra.albume.widget.view.dragGridView;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final DoubleClickGridView gridView;

    TapGestureListener(DoubleClickGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        gridView.onSingleTap(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        gridView.onDoubleTap(e);
        return true;
    }
}
