/*
 * Callback that receives a child view and its adapter position from CustomRecyclerView's layout
 * pass.
 */
package com.selnotra.albume.widget;

import android.view.View;

public interface ItemScrollListener {
    void onItemScrolled(View v, int position);
}
