/*
 * Caches the thumbnail, sized image and selection-mark views of one timeline video cell, stored as
 * the cell's tag for recycling.
 */
package com.selnotra.albume.adapter;

import android.widget.ImageView;

import com.selnotra.albume.widget.view.imageview.MyImageView;

class VideoViewHolder {
        public MyImageView mainImage;
        public ImageView selectMark;
        public ImageView sizedImage;
        final TimelineAdapter adapter;

        VideoViewHolder(final TimelineAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }
