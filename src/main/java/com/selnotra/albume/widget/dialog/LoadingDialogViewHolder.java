/*
 * Finds the animated image and the message text view by id in the loading dialog's root view.
 */
package com.selnotra.albume.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;

class LoadingDialogViewHolder {
    ImageView loadingImage;
    TextView messageView;

    public LoadingDialogViewHolder(View root){
        loadingImage = (ImageView) root.findViewById(R.id.loadingImageView);
        messageView = (TextView) root.findViewById(R.id.msgTextV);
    }
}
