/*
 * Caches the name label of one location row, kept in the row's tag.
 */
package com.selnotra.albume.activity;

import android.widget.TextView;

/**
 * Address ListView Item
 */
class LocationViewHolder {
    TextView nameText;
    final LocationAdapter adapter;

    LocationViewHolder(LocationAdapter adapter) {
        this.adapter = adapter;
    }

}
