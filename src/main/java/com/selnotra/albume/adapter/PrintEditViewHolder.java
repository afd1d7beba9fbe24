/*
 * Holds the thumbnail and caption of one print-edit item, sizing the thumbnail from the adapter's
 * editStyle: 87 by 87 dp for styles 1 to 3, 62 by 88 dp for styles 4 to 6.
 */
package com.selnotra.albume.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.util.DisplayUtil;

class PrintEditViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Kept for the adapter's context and editStyle, read only in the constructor.
     */
    final PrintEditAdapter adapter;
    ImageView imageView;
    TextView textView;
    
    public PrintEditViewHolder(final PrintEditAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.imageView = (ImageView)view.findViewById(R.id.id_index_gallery_item_image);
        this.textView = (TextView)view.findViewById(R.id.id_index_gallery_item_text);
        // The 62 dp width is the fallback for styles outside 1 to 6, which leave the height as the
        // layout gave it.
        this.imageView.getLayoutParams().width = DisplayUtil.dipToPx(adapter.context, 62.0f);
        switch (adapter.editStyle) {
            case 1:
            case 2:
            case 3: {
                this.imageView.getLayoutParams().width = DisplayUtil.dipToPx(adapter.context, 87.0f);
                this.imageView.getLayoutParams().height = DisplayUtil.dipToPx(adapter.context, 87.0f);
                break;
            }
            case 4:
            case 5:
            case 6: {
                this.imageView.getLayoutParams().width = DisplayUtil.dipToPx(adapter.context, 62.0f);
                this.imageView.getLayoutParams().height = DisplayUtil.dipToPx(adapter.context, 88.0f);
                break;
            }
        }
    }
}
