/*
 * Holds the views of one favorite cell while FavoriteAdapter fills it. images has four slots. Slot
 * 0 is a plain ImageView and slots 1 to 3 are MyImageView, indexed by the collage loop.
 */
package com.selnotra.albume.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.widget.view.custom.SquareRelationLayout;

class FavoriteViewHolder {
    public SquareRelationLayout cover;
    public TextView nameView;
    public TextView countView;
    public ImageView deleteButton;
    public ImageView[] images;
    public LinearLayout itemsContainer;
    public RelativeLayout lockLayout;
    public ImageView lockIcon;
    public ImageView firstImage;
    public ImageView lockBackground;
    final FavoriteAdapter adapter;

    FavoriteViewHolder(final FavoriteAdapter adapter) {
        this.adapter = adapter;
        // The array is sized to match the adapter's collage limit of 4.
        this.images = new ImageView[4];
    }
}
