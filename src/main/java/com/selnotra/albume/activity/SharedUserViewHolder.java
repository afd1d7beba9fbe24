/*
 * Holds the row view, name text and selection icon of one share-list item. They are found once
 * when the row is inflated, and SharedUserAdapter sets them on each bind. rootView is the same
 * view passed to the RecyclerView.ViewHolder constructor.
 */
package com.selnotra.albume.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;

/**
 * ViewHolder用于存放一个用户item中的所有控件
 */
class SharedUserViewHolder extends RecyclerView.ViewHolder {
    final SharedActivity activity;

    public TextView nameView;        // 名称
    public View rootView;           // item界面
    public ImageView selectView;    // 选中标识

    public SharedUserViewHolder(SharedActivity activity, View view) {
        super(view);
        this.activity = activity;

        rootView = view;
        nameView = (TextView) view.findViewById(R.id.name_tv);
        selectView = (ImageView) view.findViewById(R.id.select_iv);
    }
}
