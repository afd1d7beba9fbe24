package com.selnotra.albume.widget.view.swipeMenuListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表项可左滑出菜单的 ListView；在顶部下拉、底部上拉、长按拖动列表项时通知 SwipeListener
 */
public class SwipeMenuListView extends ListView implements Runnable {

    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_SCROLL = 2;
    private static final int STATE_DRAG = 3;
    private static final int STATE_IGNORE = 4;

    SwipeMenuCreator menuCreator;
    OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private SwipeListener changeListener;

    private final int touchSlop;
    private int state;
    private float downX, downY;
    private int touchPosition;
    private int startOffset;
    private boolean startAtTop, startAtBottom;
    private SwipeMenuLayout touchLayout;
    private SwipeMenuLayout openLayout;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setOnChangeListener(SwipeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    /** 收起已打开的菜单 */
    void closeMenu() {
        if (openLayout != null) {
            openLayout.setOffset(0);
            openLayout = null;
        }
    }

    private SwipeMenuLayout layoutAt(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    private void cancelSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** 长按：开始拖动按下的列表项 */
    @Override
    public void run() {
        if (state == STATE_NONE && touchPosition != INVALID_POSITION && changeListener != null) {
            state = STATE_DRAG;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                state = STATE_NONE;
                touchPosition = pointToPosition((int) x, (int) y);
                touchLayout = touchPosition == INVALID_POSITION ? null : layoutAt(touchPosition);
                if (openLayout != null && (touchLayout != openLayout || x < getWidth() - openLayout.getOffset())) {
                    // 点在已打开菜单之外：只收起菜单
                    closeMenu();
                    state = STATE_IGNORE;
                    return true;
                }
                startOffset = touchLayout == null ? 0 : touchLayout.getOffset();
                startAtTop = isAtTop();
                startAtBottom = isAtBottom();
                removeCallbacks(this);
                postDelayed(this, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX, dy = y - downY;
                if (state == STATE_IGNORE) {
                    return true;
                }
                if (state == STATE_NONE) {
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && touchLayout != null
                            && !touchLayout.menu.getMenuItems().isEmpty()) {
                        state = STATE_SWIPE;
                        removeCallbacks(this);
                        cancelSuper(ev);
                        if (swipeListener != null) {
                            swipeListener.onItemSwipeStart(touchPosition);
                        }
                    } else if (Math.abs(dy) > touchSlop) {
                        state = STATE_SCROLL;
                        removeCallbacks(this);
                    }
                }
                if (state == STATE_SWIPE) {
                    touchLayout.setOffset(startOffset - (int) dx);
                    return true;
                }
                if (state == STATE_DRAG) {
                    int position = pointToPosition((int) x, (int) y);
                    if (position != INVALID_POSITION && position != touchPosition) {
                        changeListener.onMoveItem(touchPosition, position);
                        touchPosition = position;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(this);
                int oldState = state;
                state = STATE_NONE;
                if (oldState == STATE_IGNORE || oldState == STATE_DRAG) {
                    cancelSuper(ev);
                    return true;
                }
                if (oldState == STATE_SWIPE) {
                    boolean open = touchLayout.getOffset() > touchLayout.getMenuWidth() / 2;
                    touchLayout.setOffset(open ? touchLayout.getMenuWidth() : 0);
                    openLayout = open ? touchLayout : null;
                    if (swipeListener != null) {
                        swipeListener.onItemSwipeEnd(touchPosition);
                    }
                    return true;
                }
                if (oldState == STATE_SCROLL && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    checkOverScroll(y - downY);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtBottom() {
        return getChildCount() == 0
                || (getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }

    /** 从顶部开始下拉或从底部开始上拉，超过列表高度的五分之一 */
    private void checkOverScroll(float dy) {
        if (changeListener == null || Math.abs(dy) < getHeight() / 5f) {
            return;
        }
        if (dy > 0 && startAtTop && isAtTop()) {
            changeListener.onScrollBegin();
        } else if (dy < 0 && startAtBottom && isAtBottom()) {
            changeListener.onScrollEnd();
        }
    }
}
