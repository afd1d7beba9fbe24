/*
 * Collects a title, a custom body view and button labels with their listeners through chained
 * setters. create() then inflates the dialog layout, wraps it in a Dialog and binds each part,
 * hiding every section that was not set. Binding reads the fields only inside create(), so setters
 * must run first. show() obtains its dialog from DialogHelper for this builder and shows it. Each
 * button listener receives this builder and one shared Bundle.
 */
package com.selnotra.albume.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnotra.albume.R;

public class CustomDialogBuilder implements DialogBuilder {

    private Context context;
    private View customView;
    private CharSequence title;
    private CharSequence positiveText;
    private CharSequence neutralText;
    private CharSequence negativeText;

    /**
     * Package-visible, unlike the text fields; the click listeners made in bindButtons are handed
     * this builder.
     */
    DialogButtonListener positiveListener;
    DialogButtonListener neutralListener;
    DialogButtonListener negativeListener;
    /**
     * Assigned in create(), so it refers to the latest dialog built.
     */
    Dialog dialog;
    private ActionDialogViewHolder viewHolder;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    @Override
    public Dialog create() {

        // Inflated without a parent, so the layout params are given at setContentView instead.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_view, null).findViewById(R.id.dialog_view);
        dialog = new Dialog(context, R.style.custom_dialog);
        viewHolder = new ActionDialogViewHolder(layout);

        // Must follow the view holder creation, because every bind method reads viewHolder. Before
        // create() it is null.
        bindTitle();
        bindCustomView();
        bindButtons();
        dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public CustomDialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public CustomDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(CharSequence positiveText, DialogButtonListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(CharSequence negativeText, DialogButtonListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    /**
     * A null title hides the head and its divider. An empty string still shows the head.
     */
    public void bindTitle() {
        if (title == null) {
            viewHolder.headLayout.setVisibility(View.GONE);
            viewHolder.headDivider.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setText(title);
        }
    }

    /**
     * Clears the body before adding the custom view. A view that already has a parent makes
     * addView throw, so a second create() with the same view fails.
     */
    public void bindCustomView() {
        if (customView == null) {
            viewHolder.bodyLayout.setVisibility(View.GONE);
            viewHolder.bodyDivider.setVisibility(View.GONE);
        } else {
            viewHolder.bodyLayout.removeAllViews();
            viewHolder.bodyLayout.addView(customView);
        }
    }

    public void bindButtons() {
        // With no label at all, the footer and the body divider are hidden.
        if (positiveText == null && neutralText == null && negativeText == null) {
            viewHolder.footLayout.setVisibility(View.GONE);
            viewHolder.bodyDivider.setVisibility(View.GONE);
        } else {

            // One Bundle shared by whichever button listeners are created below.
            Bundle bundle = new Bundle();
            if (positiveText == null) {
                viewHolder.positiveButton.setVisibility(View.GONE);
                viewHolder.leftDivider.setVisibility(View.GONE);
            } else {
                viewHolder.positiveButton.setText(positiveText);
                viewHolder.positiveButton.setOnClickListener(new ActionPositiveClickListener(this, bundle));
            }

            if (negativeText == null) {
                viewHolder.negativeButton.setVisibility(View.GONE);
                viewHolder.rightDivider.setVisibility(View.GONE);
            } else {
                viewHolder.negativeButton.setText(negativeText);
                viewHolder.negativeButton.setOnClickListener(new ActionNegativeClickListener(this, bundle));
            }

            // Without a neutral label, a shown positive button always hides the right divider. For
            // example, positive plus negative keeps only the left divider, a single line between
            // the two buttons.
            if (neutralText == null) {
                viewHolder.neutralButton.setVisibility(View.GONE);
                if (positiveText == null) {
                    viewHolder.leftDivider.setVisibility(View.GONE);
                } else {
                    if (negativeText == null) {
                        viewHolder.rightDivider.setVisibility(View.GONE);
                    } else {
                        viewHolder.rightDivider.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.neutralButton.setText(neutralText);
                viewHolder.neutralButton.setOnClickListener(new ActionNeutralClickListener(this, bundle));
            }
        }
    }

    /**
     * The returned dialog is already showing.
     */
    public Dialog show() {
        Dialog dialog = DialogHelper.getInstance().createDialog(this);
        dialog.show();
        return dialog;
    }
}
