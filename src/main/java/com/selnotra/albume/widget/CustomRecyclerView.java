package com.selnotra.albume.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.bb;
import android.util.AttributeSet;
import android.view.View;

public class CustomRecyclerView extends RecyclerView implements bb {
    private int childIndex = 0;
    private View currentChild;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(this);
    }

    public void setOnItemScrollChangeListener(ItemScrollListener itemScrollListener) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        currentChild = getChildAt(childIndex);
        if (itemScrollListener != null) {
            itemScrollListener.onItemScrolled(currentChild, c(currentChild));
        }
    }

    private ItemScrollListener itemScrollListener;

    @Override
    public void a_(int newState) {

    }

    @Override
    public void a(int dx, int dy) {
    }

}
