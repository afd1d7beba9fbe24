/*
 * Compound view that inflates a menu into itself, with a trigger area and two menu entries.
 * Tapping the trigger shows or hides the menu with slide and fade animations. The expanded flag is
 * shared with FloatButtonClickListener, which flips it on each tap, and with the two animation
 * listeners, which set it when an animation ends. Callers attach handlers to the two entries
 * through the setters.
 */
package com.selnotra.albume.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnotra.albume.R;

public class FloatActionButton extends RelativeLayout {

    private Context context;
    private View rootView;

    // 组件属性
    /** 父布局对象 */
    LinearLayout menuLayout;
    private RelativeLayout printLayout;
    private RelativeLayout selectTemLayout;
    private RelativeLayout orderListLayout;

    // 点击监听器
    private OnClickListener selectTemClickListener;
    private OnClickListener orderListClickListener;
    // 展开状态: 展开 | 关闭
    boolean expanded = false;

    // 菜单列表点击事件
    private OnClickListener printClickListener = new FloatButtonClickListener(this);

    public FloatActionButton(Context context) {
        super(context);
        init(context);
    }

    public FloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private View findChildView(int resId) {
        return rootView.findViewById(resId);
    }

    private void init(Context context) {

        this.context = context;
        // With this view as root, inflate attaches the layout as children and returns this view,
        // so findChildView searches the inflated tree.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.float_action_btn, this);

        // 初始化组件: 父布局
        menuLayout = (LinearLayout) findChildView(R.id.menu_ll);
        // 初始化组件: 子布局
        printLayout = (RelativeLayout) findChildView(R.id.print_rl);
        selectTemLayout = (RelativeLayout) findChildView(R.id.selectTem_rl);
        orderListLayout = (RelativeLayout) findChildView(R.id.orderList_rl);
        // 给打印布局添加事件: 展开/收起菜单
        printLayout.setOnClickListener(printClickListener);

        // 默认初始化: 菜单列隐藏
        menuLayout.setVisibility(View.GONE);
        // Runs before the first layout, when getWidth() is 0, so this collapse does not move. Its
        // listener still sets the menu GONE and expanded false when it ends.
        hide();
    }

    public void show() {
        menuLayout.setVisibility(View.VISIBLE);

        AnimationSet set = new AnimationSet(true);
        // Slides in from one menu width to the left over 500 ms while fading in over 1000 ms.
        // Passing true makes the set share one interpolator.
        TranslateAnimation translateAnimation = new TranslateAnimation(-menuLayout.getWidth(), 0, 0, 0);
        translateAnimation.setDuration(500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        set.setAnimationListener(new ShowAnimationListener(this));
        menuLayout.startAnimation(set);
    }

    public void hide() {
        AnimationSet set = new AnimationSet(true);
        // Fades out in 250 ms while sliding for 500 ms, so the menu is invisible before it stops
        // moving.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -menuLayout.getWidth(), 0, 0);
        translateAnimation.setDuration(500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(250);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        set.setAnimationListener(new HideAnimationListener(this));
        menuLayout.startAnimation(set);
    }

    /**
     * The field and the layout hold the same listener.
     */
    public void setOnOrderList_rlClickListener(OnClickListener orderListClickListener) {
        this.orderListClickListener = orderListClickListener;
        orderListLayout.setOnClickListener(orderListClickListener);
    }

    public void setOnSelectTem_rlClickListener(OnClickListener selectTemClickListener) {
        this.selectTemClickListener = selectTemClickListener;
        selectTemLayout.setOnClickListener(selectTemClickListener);
    }

}
