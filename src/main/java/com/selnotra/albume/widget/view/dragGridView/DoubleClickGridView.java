package com.selnotra.albume.widget.view.dragGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 区分单击和双击的 GridView
 */
public class DoubleClickGridView extends GridView {

    private OnItemSingleTapListener singleTapListener;
    private OnItemDoubleClickListener doubleClickListener;
    private final GestureDetector detector;

    public DoubleClickGridView(Context context) {
        this(context, null);
    }

    public DoubleClickGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new TapGestureListener(this));
    }

    public void setOnSingleTapListener(OnItemSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setOnDoubleClickListener(OnItemDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    void onSingleTap(MotionEvent e) {
        if (singleTapListener != null) {
            singleTapListener.onItemSingleTap(this, pointToPosition((int) e.getX(), (int) e.getY()));
        }
    }

    void onDoubleTap(MotionEvent e) {
        if (doubleClickListener != null) {
            doubleClickListener.onItemDoubleClick(this, pointToPosition((int) e.getX(), (int) e.getY()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
