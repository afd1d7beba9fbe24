package com.selnotra.albume.widget.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新：内容（第一个子视图）滚到顶部后继续下拉，露出头部，拉过头部高度松开即刷新
 */
public class RefreshableView extends LinearLayout {

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private RefreshListener refreshListener;
    private RefreshStateListener stateListener;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(header, 0, params);
    }

    /** id 区分界面上的多个下拉刷新视图 */
    public void setRefreshListener(RefreshListener listener, int id) {
        this.refreshListener = listener;
    }

    public void setOnStateListener(RefreshStateListener listener) {
        this.stateListener = listener;
    }

    /** 刷新结束，收起头部 */
    public void refreshComplete() {
        refreshing = false;
        setHeaderOffset(0);
    }

    /** offset 为头部露出的高度 */
    private void setHeaderOffset(int offset) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = Math.min(offset, headerHeight) - headerHeight;
        header.setLayoutParams(params);
    }

    private boolean isContentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && dy > touchSlop && isContentAtTop()) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (stateListener != null) {
                        stateListener.onPullStart(header);
                    }
                }
                if (pulling) {
                    setHeaderOffset((int) Math.max(0, dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 >= headerHeight) {
                        refreshing = true;
                        setHeaderOffset(headerHeight);
                        if (stateListener != null) {
                            stateListener.onPullRelease(header);
                        }
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        setHeaderOffset(0);
                        if (stateListener != null) {
                            stateListener.onPullCancel(header);
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
