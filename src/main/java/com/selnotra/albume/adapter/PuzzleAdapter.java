package com.selnotra.albume.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.util.BitmapLoadCallback;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.widget.CustomRecyclerView;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The strip of puzzle pages under the puzzle editor: each page is composed in the background
 * (its image path replaces the placeholder in items), the selected one is marked.
 */
public class PuzzleAdapter extends RecyclerView.Adapter implements BitmapLoadCallback
{
    Context context;
    private CustomRecyclerView recyclerView;
    private LayoutInflater inflater;
    List items;
    List pages;
    List photos;
    float scale;
    int selectedPosition;
    OnItemClickListener listener;
    ControllerHandler handler;
    private Point thumbnailSize;

    public PuzzleAdapter(final Context context, final List items, final CustomRecyclerView recyclerView, final List pages, final List photos, final ExecutorService executorService, final float scale) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.recyclerView = recyclerView;
        this.pages = pages;
        this.photos = photos;
        this.scale = scale;
        this.thumbnailSize = new Point(DisplayUtil.dipToPx(context, 56.0f), DisplayUtil.dipToPx(context, 90.0f));
        this.handler = new ControllerHandler(this);
        int startPage = 0;
        for (int i = 0; i < items.size(); ++i) {
            executorService.execute(new PrintTextTask(this, i, startPage));
            startPage += ((PrintPhotoEntity) pages.get(i)).getPhotoNum();
        }
        executorService.shutdown();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        refreshItems();
    }

    void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new GalleryViewHolder(this, inflater.inflate(R.layout.activity_puzzle_gallery_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        holder.textView.setText(String.valueOf(position + 1));
        holder.imageView.setImageResource(position == selectedPosition ? R.drawable.print_select_176 : 0);
        String path = (String) items.get(position);
        holder.imageView.setTag(path);
        Bitmap bitmap = ImageLoader.getInstance().loadBitmap(null, path, thumbnailSize, this);
        holder.imageView.setBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap));
        if (listener != null) {
            holder.imageView.setOnClickListener(new ItemClickListener2(this, position));
        }
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final String path) {
        final ImageView imageView = (ImageView) recyclerView.findViewWithTag(path);
        if (bitmap != null && imageView != null) {
            imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }
}
