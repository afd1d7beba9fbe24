/*
 * Caches the thumbnail, progress bar and selection-mark views of one timeline image cell, stored
 * as the cell's tag so a recycled cell skips view lookups.
 */
package com.selnotra.albume.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selnotra.albume.widget.view.imageview.MyImageView;

class ImageViewHolder {
        public MyImageView mainImage;
        public ProgressBar progressBar;
        public ImageView selectMark;
        final TimelineAdapter adapter;

        ImageViewHolder(final TimelineAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }
