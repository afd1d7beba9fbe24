/*
 * Holds the image and caption views of one gallery row for PuzzleAdapter, fixing the image at 56
 * by 90 dp converted to pixels through the adapter's context.
 */
package com.selnotra.albume.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.util.DisplayUtil;

class GalleryViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Kept so the holder can reach the adapter's context; only the constructor reads it.
     */
    final PuzzleAdapter adapter;
    ImageView imageView;
    TextView textView;
    
    public GalleryViewHolder(final PuzzleAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.imageView = (ImageView)view.findViewById(R.id.id_index_gallery_item_image);
        this.textView = (TextView)view.findViewById(R.id.id_index_gallery_item_text);
        this.imageView.getLayoutParams().width = DisplayUtil.dipToPx(adapter.context, 56.0f);
        this.imageView.getLayoutParams().height = DisplayUtil.dipToPx(adapter.context, 90.0f);
    }
}
