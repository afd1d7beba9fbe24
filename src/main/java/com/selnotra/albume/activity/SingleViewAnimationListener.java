/*
 * Removes an item from the single view once its animation ends. Buttons are disabled while the
 * animation runs. At the end, the item at currentIndex is removed, the pager is refreshed, button
 * states are updated and the info bar shows the item now at that index.
 */
package com.selnotra.albume.activity;

import android.view.animation.Animation;

import com.selnotra.albume.model.datasource.MetadataEntity;

/**
 * 动画监听类
 */
class SingleViewAnimationListener implements Animation.AnimationListener {
    final SingleViewActivity activity;

    SingleViewAnimationListener(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.disableButtons();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 删除当前项，并刷新操作栏
        activity.items.remove(activity.currentIndex);
        activity.adapter.notifyDataSetChanged();
        activity.updateButtonStates();
        activity.enableButtons();

        // 显示新的图片信息
        if (activity.items.size() == 0 || activity.items.size() <= activity.currentIndex) {
            activity.titleView.setText("");
            activity.subTitleView.setText("");
        } else {
            activity.showMetadata((MetadataEntity) activity.items.get(activity.currentIndex));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
