/*
 * Looks up a moment row's views once, on inflation, so MomentEditAdapter can store them as the
 * row's tag and reuse them on recycling. The adapter reference is kept for listeners that hold the
 * holder.
 */
package com.selnotra.albume.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.view.imageview.MyImageView;

class MomentViewHolder {
    final MomentEditAdapter adapter;
    TextView title;
    TextView subtitle;
    TextView countText;
    /**
     * The cover's tag is set to its image key on each bind, which ThumbnailCallback relies on.
     */
    MyImageView cover;
    ImageView switchView;
    ImageView deleteView;

    public MomentViewHolder(final MomentEditAdapter adapter, final View itemView) {
        this.adapter = adapter;
        this.title = (TextView)itemView.findViewById(R.id.moment_title);
        this.subtitle = (TextView)itemView.findViewById(R.id.desc_tv);
        this.countText = (TextView)itemView.findViewById(R.id.num_tv);
        this.cover = (MyImageView)itemView.findViewById(R.id.cover_iv);
        this.switchView = (ImageView)itemView.findViewById(R.id.moment_switch);
        this.deleteView = (ImageView)itemView.findViewById(R.id.delImageView);
    }
}
