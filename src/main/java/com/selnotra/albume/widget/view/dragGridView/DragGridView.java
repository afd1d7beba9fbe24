package com.selnotra.albume.widget.view.dragGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 长按后可拖动项改变位置的 GridView；适配器实现 DragListener 时收到拖动的项和移动
 */
public class DragGridView extends GridView implements Runnable {

    private final int touchSlop;
    private float downX, downY;
    private int dragPosition = INVALID_POSITION;
    private int downPosition = INVALID_POSITION;
    private boolean dragging;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private DragListener getDragListener() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof DragListener ? (DragListener) adapter : null;
    }

    /** 长按：开始拖动按下的项 */
    @Override
    public void run() {
        if (downPosition != INVALID_POSITION && getDragListener() != null) {
            dragging = true;
            dragPosition = downPosition;
            getDragListener().setSelectedPosition(dragPosition);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                downPosition = pointToPosition((int) x, (int) y);
                removeCallbacks(this);
                postDelayed(this, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    return true;
                }
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    removeCallbacks(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(this);
                if (dragging) {
                    dragging = false;
                    int target = pointToPosition((int) x, (int) y);
                    DragListener listener = getDragListener();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && target != INVALID_POSITION
                            && target != dragPosition) {
                        listener.onItemMoved(dragPosition, target);
                    }
                    listener.setSelectedPosition(INVALID_POSITION);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
