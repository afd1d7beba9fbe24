/*
 * Builds a loading dialog that shows a frame animation and a message. create inflates
 * dialog_loading, stores a new Dialog in a static field, binds the views (which starts the
 * animation), and makes the dialog uncancelable. show2 creates a dialog through DialogHelper,
 * shows it, and returns the static field.
 */
package com.selnotra.albume.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.selnotra.albume.R;

public class LoadingDialogBuilder implements DialogBuilder{
    private Context context;
    private CharSequence message;
    /**
     * Static, so every builder shares it: each create call overwrites it, and show2 returns the
     * most recent one.
     */
    private static Dialog sharedDialog;
    private LoadingDialogViewHolder holder;
    private AnimationDrawable animation;

    public LoadingDialogBuilder(Context context){
        this.context = context;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog create() {
        RelativeLayout dialogView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.dialog_loading,
                null).findViewById(R.id.dialog_view);
        sharedDialog = new Dialog(context, R.style.loading_dialog);

        holder = new LoadingDialogViewHolder(dialogView);

        // Binding runs before setContentView, so the animation is already running when the dialog
        // first appears.
        bindViews();

        sharedDialog.setContentView(dialogView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // 设置根据触摸窗口外侧是否取消显示
        sharedDialog.setCanceledOnTouchOutside(false);
        // 设置是否在响应当前窗口事件时取消
        sharedDialog.setCancelable(false);
        return sharedDialog;
    }

    public LoadingDialogBuilder setMessage(CharSequence message) {
        this.message = message;
       return this;
    }

    public void bindViews(){
        holder.loadingImage.setImageResource(R.drawable.box_run);
        // The cast requires box_run to load as an AnimationDrawable; starting it here makes it run
        // as soon as create binds the views.
        animation = (AnimationDrawable)holder.loadingImage.getDrawable();
        animation.start();
        holder.messageView.setGravity(Gravity.CENTER);
        // A null message sets null text, which a TextView displays as empty.
        holder.messageView.setText(message);
    }


    /**
     * Key listener tied to this builder; it consumes back-key events whose repeat count is zero.
     */
    DialogInterface.OnKeyListener keyListener = new LoadingKeyListener(this);

    /**
     * The Dialog that gets shown is the one DialogHelper returns, but the value returned is the
     * static sharedDialog from the latest create call.
     */
    public Dialog show2(){
        Dialog dialog = DialogHelper.getInstance().createDialog(this);
        dialog.show();
        return sharedDialog;
    }

}
