package com.selnotra.albume.widget.view.dragGridView;

import android.view.View;

/**
 * 双击网格中的项，view 为网格本身，position 为项的位置（点在空白处时为 -1）
 */
public interface OnItemDoubleClickListener {
    void onItemDoubleClick(View view, int position);
}
