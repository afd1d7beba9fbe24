/*
 * Handles click messages for a TimelineFragment list: what 1 opens or toggles the item at arg1,
 * and what 2 marks it liked.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.IUIMetadata;

class UiMessageHandler extends Handler {
    final TimelineFragment fragment;

    UiMessageHandler(TimelineFragment fragment) {
        this.fragment = fragment;
    }

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // single click
            case 1: {
                fragment.openOrToggleItem(msg.arg1);
                break;
            }
            // double click: like the item if it is still the pending one
            case 2: {
                // A double click counts only if arg1 still equals pendingClickPosition. The item
                // is liked and saved with update(), and the shared static adapter redraws.
                if (fragment.pendingClickPosition == msg.arg1) {
                	((IUIMetadata) fragment.items.get(msg.arg1)).setLike(1);
                	((IUIMetadata) fragment.items.get(msg.arg1)).update();
                    Toast.makeText(fragment.getActivity(), R.string.liked_tips, Toast.LENGTH_SHORT).show();
                    TimelineFragment.adapter.notifyDataSetChanged();
                }
                break;
            }
        }
        // Runs after every message, including unknown what values.
        fragment.lastItemClickTime = 0L;
    }
}
