/*
 * Finds the loading image and the message text once in the given view, for LoadingDialogBuilder2
 * to fill.
 */
package com.selnotra.albume.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;

class LoadingViewHolder {

    ImageView loadingImage;
    TextView messageView;

    public LoadingViewHolder(View view) {
        loadingImage = (ImageView) view.findViewById(R.id.loadingImageView);
        messageView = (TextView) view.findViewById(R.id.msgTextV);
    }

}
