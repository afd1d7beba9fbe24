package com.selnotra.albume.adapter;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.IUIFavorite;

/** Reads the photos of a favourite in the background and hands them to the callback. */
class FavoriteLoadTask implements Runnable {
    final MomentDetailAdapter adapter;
    private final IUIFavorite favorite;
    private final Handler callback;

    FavoriteLoadTask(MomentDetailAdapter adapter, IUIFavorite favorite, Handler callback) {
        this.adapter = adapter;
        this.favorite = favorite;
        this.callback = callback;
    }

    @Override
    public void run() {
        ToolboxImpl.registerThread();
        Message msg = callback.obtainMessage(0, favorite.getList());
        callback.sendMessage(msg);
    }
}
