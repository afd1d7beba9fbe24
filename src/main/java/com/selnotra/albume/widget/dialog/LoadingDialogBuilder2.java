/*
 * Builds a loading dialog that fills the screen and ignores outside touches, showing an image and
 * a message. create() inflates the layout, wraps it in a Dialog and calls bindContent, which reads
 * the values given to the setters beforehand. The dialog field is static, so each create()
 * replaces the one shared reference.
 */
package com.selnotra.albume.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selnotra.albume.R;

public class LoadingDialogBuilder2 implements DialogBuilder {

    private static Dialog dialog;
    private Context context;

    private int imageResId;
    private CharSequence message;

    private LoadingViewHolder views;
    private AnimationDrawable animation;

    public LoadingDialogBuilder2(Context context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog create() {

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_simple_pic, null).findViewById(R.id.dialog_view);
        dialog = new Dialog(context, R.style.loading_dialog);
        views = new LoadingViewHolder(layout);

        bindContent();
        dialog.setContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public LoadingDialogBuilder2 setImageRes(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public LoadingDialogBuilder2 setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Needs views from create(). The cast requires box_run to be an animation drawable, or it
     * throws ClassCastException. After starting it, the text is set and the image is replaced with
     * imageResId.
     */
    public void bindContent() {
        views.loadingImage.setImageResource(R.drawable.box_run);
        animation = (AnimationDrawable) views.loadingImage.getDrawable();
        animation.start();

        views.messageView.setText(message);
        views.loadingImage.setImageResource(imageResId);
    }

    /**
     * Built with each builder, with this builder as its owner.
     */
    DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);
}
