/*
 * Toggles one user's checked flag in SharedUserAdapter when that user's row is tapped, and updates
 * the row's icon to match.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.R;

/**
 * 用户点击时触发事件
 */
class UserCheckClickListener implements View.OnClickListener {
    final SharedUserAdapter adapter;

    private final SharedUser user;
    private final SharedUserViewHolder holder;

    UserCheckClickListener(SharedUserAdapter adapter, SharedUser user, SharedUserViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The index is looked up at click time rather than stored, so it follows the user's
        // current position in adapter.users. For example, a flag of false becomes true and the row
        // shows the selected icon.
        int index = adapter.users.indexOf(user);
        boolean isChecked = !(Boolean) adapter.checkedStates.get(index);
        adapter.checkedStates.set(index, isChecked);
        holder.selectView.setImageResource(
                (Boolean) adapter.checkedStates.get(index) ? R.drawable.share_seleted : R.drawable.share_unseleted);
    }
}
