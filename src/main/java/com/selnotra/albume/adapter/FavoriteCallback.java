package com.selnotra.albume.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/** Shows the photos that {@link FavoriteLoadTask} read. */
class FavoriteCallback extends Handler {
    final MomentDetailAdapter adapter;

    FavoriteCallback(MomentDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        List photos = new ArrayList((List) msg.obj);
        adapter.items.clear();
        adapter.items.addAll(photos);
        adapter.notifyDataSetChanged();
    }
}
