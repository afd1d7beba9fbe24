/*
 * RecyclerView that, after every layout pass, reports the child at a fixed index and that child's
 * adapter position to an ItemScrollListener whenever one is held.
 */
package com.selnotra.albume.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class CustomRecyclerView extends RecyclerView {
    /**
     * Index of the child reported after layout; it stays 0 here, so the first attached child is
     * the one reported.
     */
    private int childIndex = 0;
    private View currentChild;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemScrollChangeListener(ItemScrollListener itemScrollListener) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout has to finish in super.onLayout first, so the child looked up here is already
        // positioned.
        currentChild = getChildAt(childIndex);
        // Reporting is skipped when no listener is held.
        if (itemScrollListener != null) {
            itemScrollListener.onItemScrolled(currentChild, getChildAdapterPosition(currentChild));
        }
    }

    private ItemScrollListener itemScrollListener;

    @Override
    public void onScrollStateChanged(int newState) {

    }

    @Override
    public void onScrolled(int dx, int dy) {
    }

}
