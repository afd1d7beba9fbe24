package com.selnotra.albume.widget.view.swipeMenuListView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表的一行：内容在左，侧滑菜单在右，offset 为内容左移的距离
 */
class SwipeMenuLayout extends ViewGroup implements View.OnClickListener {

    final SwipeMenuListView listView;
    View contentView;
    private LinearLayout menuView;
    SwipeMenu menu;
    int position;
    private int offset;

    SwipeMenuLayout(Context context, SwipeMenuListView listView) {
        super(context);
        this.listView = listView;
    }

    void bind(View content, SwipeMenu menu, int position) {
        if (content != contentView) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = content;
            addView(content, 0);
        }
        this.menu = menu;
        this.position = position;
        if (menuView != null) {
            removeView(menuView);
        }
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            menuView.addView(createItemView(menu.getMenuItem(i), i),
                    new LinearLayout.LayoutParams(menu.getMenuItem(i).getWidth(), LayoutParams.MATCH_PARENT));
        }
        addView(menuView);
        setOffset(0);
    }

    private View createItemView(SwipeMenuItem item, int index) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundDrawable(item.getBackground());
        itemView.setId(index);
        itemView.setOnClickListener(this);
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            itemView.addView(icon);
        }
        if (item.getTitle() != null) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setTextColor(item.getTitleColor());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            title.setGravity(Gravity.CENTER);
            itemView.addView(title);
        }
        return itemView;
    }

    int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    int getOffset() {
        return offset;
    }

    void setOffset(int offset) {
        this.offset = Math.max(0, Math.min(offset, getMenuWidth()));
        requestLayout();
        invalidate();
    }

    boolean isOpen() {
        return offset > 0;
    }

    @Override
    public void onClick(View v) {
        OnMenuItemClickListener listener = listView.menuItemClickListener;
        if (listener == null || !listener.onMenuItemClick(position, menu, v.getId())) {
            listView.closeMenu();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, contentView.getLayoutParams().height));
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + getMenuWidth(), height);
    }
}
