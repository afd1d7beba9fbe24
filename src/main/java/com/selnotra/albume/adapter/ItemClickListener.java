package com.selnotra.albume.adapter;

import android.content.Intent;
import android.view.View;

import com.selnotra.albume.activity.SingleViewActivity;

/** Opens the photo at its index of the moment or favourite in the single view. */
class ItemClickListener implements View.OnClickListener {
    final MomentDetailAdapter adapter;
    private final int index;

    ItemClickListener(MomentDetailAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SingleViewActivity.class);
        intent.putExtra("type", adapter.sourceType);
        intent.putExtra("data_point", index);
        intent.putExtra("position", adapter.viewMode);
        adapter.context.startActivity(intent);
    }
}
