package com.selnotra.albume.adapter;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.IUIFavorite;

/** Reads the photos of a favourite in the background, into a list of its own, and hands them to the callback. */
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
        Message msg = callback.obtainMessage(0, new FavoriteEntity(favorite.getTitle(), favorite.getUniqueId()).getList());
        callback.sendMessage(msg);
    }
}
