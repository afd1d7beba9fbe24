/*
 * Background job for one PuzzleAdapter page: it composes a page background from the page entity,
 * photo offset startPage and the adapter's photos and scale, stores it in items at index, then
 * messages the adapter's handler.
 */
package com.selnotra.albume.adapter;

import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.util.BitmapUtils;

class PrintTextTask implements Runnable
{
    final PuzzleAdapter adapter;
    private int index;
    private int startPage;
    
    public PrintTextTask(final PuzzleAdapter adapter, final int index, final int startPage) {
        super();
        this.adapter = adapter;
        this.index = index;
        this.startPage = startPage;
    }
    
    @Override
    public void run() {
        this.adapter.items.set(this.index, BitmapUtils.composePrintBackground(this.index, (PrintPhotoEntity) this.adapter.pages.get(this.index), this.startPage, this.adapter.photos, this.adapter.scale));
        this.adapter.handler.sendEmptyMessage(0);
    }
}
