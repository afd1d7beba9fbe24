/*
 * Worker-thread job that composes the card through BitmapUtils.composePrintBackground from the
 * fragment's index, entity, photo slice and scale. It then hands the returned string to the
 * handler as the message object.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.util.BitmapUtils;

class SaveTask implements Runnable {
    final PuzzleEditFragment fragment;
    private final Handler handler;

    SaveTask(PuzzleEditFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        String result = BitmapUtils.composePrintBackground(this.fragment.fragmentIndex, this.fragment.printPhoto, this.fragment.photoIndex, this.fragment.photoList, this.fragment.scale);
        Message msg = handler.obtainMessage();
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
