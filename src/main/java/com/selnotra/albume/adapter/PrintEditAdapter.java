/*
 * Lists print pages as thumbnails captioned cover, numbered page or back, marking the selected one
 * with an icon that depends on editStyle. The constructor queues one PrintEditTextTask per page on
 * the given executor; each task replaces its entry in items with a composed image string and
 * messages PrintEditHandler, which rebinds every item. bindItem passes each entry to ImageLoader,
 * showing a cached bitmap at once or a placeholder colour until onBitmapLoaded finds the view by
 * its string tag. Clicks go through PrintEditClickListener, which moves selectedPosition.
 */
package com.selnotra.albume.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.util.BitmapLoadCallback;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.widget.CustomRecyclerView;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class PrintEditAdapter extends RecyclerView.Adapter implements BitmapLoadCallback
{
    Context context;
    private CustomRecyclerView recyclerView;
    private LayoutInflater inflater;
    /**
     * One string per page, passed to ImageLoader and used as the view tag; background tasks
     * overwrite entries by index, so the list must keep its size while they run.
     */
    List items;
    List photos;
    /**
     * One PrintPhotoEntity per page, index-aligned with items; their getPhotoNum values are summed
     * to find each page's starting offset in photos.
     */
    List pages;
    float scale;
    /**
     * Index of the highlighted item; starts at 0, the cover.
     */
    int selectedPosition;
    OnPrintItemClickListener listener;
    /**
     * R.drawable.print_select_180或print_select_176
     */
    private int selectIconRes;
    /**
     * 基础风格，1～6
     */
    int editStyle;
    Handler handler;
    private Point thumbnailSize;
    
    public PrintEditAdapter(final Context context, final List items, final CustomRecyclerView recyclerView, final List pages, final List photos, final ExecutorService executorService, final float scale, final int editStyle) {
        super();
        this.selectedPosition = 0;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.recyclerView = recyclerView;
        this.pages = pages;
        this.photos = photos;
        this.scale = scale;
        this.editStyle = editStyle;
        // A style outside 1 to 6 leaves selectIconRes at 0.
        switch (editStyle) {
            case 1:
            case 2:
            case 3: {
                this.selectIconRes = R.drawable.print_select_180;
                break;
            }
            case 4:
            case 5:
            case 6: {
                this.selectIconRes = R.drawable.print_select_176;
                break;
            }
            default: {
                break;
            }
        }
        // Thumbnails are requested at 62 by 62 dp whatever size the holder gives the image view.
        this.thumbnailSize = new Point(DisplayUtil.dipToPx(context, 62.0f), DisplayUtil.dipToPx(context, 62.0f));
        this.handler = new PrintEditHandler(this);
        // Example: with pages holding 2, 4 and 1 photos, page 0 gets offset 0, page 1 gets 2 and
        // page 2 gets 6; the inner loop re-sums from zero for each page, and pages must have at
        // least as many entries as items.
        for (int i = 0; i < items.size(); ++i) {
            // number of photos on all pages before this one
            int n = 0;
            for (int j = 0; j < i; ++j) {
                n += ((PrintPhotoEntity) pages.get(j)).getPhotoNum();
            }
            executorService.execute(new PrintEditTextTask(this, i, n));
        }
        // Shutdown still runs every queued task but refuses later submissions, so the caller
        // cannot reuse this executor.
        executorService.shutdown();
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return this.inflateViewHolder(viewGroup, n);
    }
    
    @Override
    public void onBitmapLoaded(final Bitmap obj, final String s) {
        // The tag lookup drops a result whose view was rebound to another string or is no longer
        // in the list, since no view then carries that tag.
        final ImageView imageView = (ImageView)this.recyclerView.findViewWithTag(s);
        if (obj != null && imageView != null) {
            // The bitmap goes into the background so the foreground stays free for the selection
            // icon.
            imageView.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), obj));
        }
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        this.bindItem((PrintEditViewHolder)viewHolder, n);
    }
    
    public void setOnItemClickListener(final OnPrintItemClickListener listener) {
        this.listener = listener;
    }
    
    public void bindItem(final PrintEditViewHolder printEditViewHolder, final int selectedPosition) {
        // Position 0 is the cover and the last position the back; positions in between are shown
        // by their own index, so the first inner page reads 1. A single-item list shows only the
        // cover.
        if (selectedPosition == 0) {
            printEditViewHolder.textView.setText(this.context.getString(R.string.edit_cover));
        }
        else if (selectedPosition == this.items.size() - 1) {
            printEditViewHolder.textView.setText(this.context.getString(R.string.edit_back));
        }
        else {
            printEditViewHolder.textView.setText(String.format(this.context.getString(R.string.edit_page_no), selectedPosition));
        }
        if (this.selectedPosition == selectedPosition) {
            printEditViewHolder.imageView.setImageResource(this.selectIconRes);
        }
        else {
            printEditViewHolder.imageView.setImageDrawable(null);
        }
        final String s = (String) this.items.get(selectedPosition);
        // The tag is set before loading so an asynchronous onBitmapLoaded can find this view.
        printEditViewHolder.imageView.setTag(s);
        final Bitmap loadBitmap = ImageLoader.getInstance().loadBitmap(null, s, this.thumbnailSize, this);
        if (loadBitmap != null) {
            printEditViewHolder.imageView.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), loadBitmap));
        }
        else {
            printEditViewHolder.imageView.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.print_edit_noimage_background));
        }
        // Items bound while no listener is set get no click handler, so set the listener before
        // the list is shown.
        if (this.listener != null) {
            printEditViewHolder.imageView.setOnClickListener(new PrintEditClickListener(this, selectedPosition));
        }
    }
    
    public PrintEditViewHolder inflateViewHolder(final ViewGroup viewGroup, final int n) {
        // The view type is ignored; every item uses the same layout.
        return new PrintEditViewHolder(this, this.inflater.inflate(R.layout.activity_printedit_recyclerview_item, viewGroup, false));
    }
}
