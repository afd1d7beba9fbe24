/*
 * Builds a dialog with an optional title, a text field prefilled with the message, and footer
 * buttons. The setters store text and listeners and return this for chaining. create inflates the
 * layout, makes a new Dialog, wraps the views in InputDialogViewHolder, and binds title, input and
 * buttons before it sets the content view. The Input click listeners read holder, dialog and the
 * listener fields back from this builder, so those fields are package-visible and are filled only
 * once create has run.
 */
package com.selnotra.albume.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotra.albume.R;

public class InputDialogBuilder implements DialogBuilder {
    private Context context;
    private CharSequence title, message, positiveText, neutralText, negativeText;
    /**
     * Package-visible so the Input click listeners can read the typed text from holder.inputView
     * at click time.
     */
    InputDialogViewHolder holder;
    /**
     * A null listener makes its button only dismiss the dialog when clicked.
     */
    DialogButtonListener positiveListener, neutralListener, negativeListener;
    /**
     * Replaced on every create call; the click listeners act on whichever Dialog the last create
     * call made.
     */
    Dialog dialog;

    public InputDialogBuilder(Context context) {
        this.context = context;
    }

    @Override
    public Dialog create() {
        // The layout is inflated with a null parent, so the size comes from the FILL_PARENT params
        // passed to setContentView below.
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_edittext, null).findViewById(R.id.dialog_view);
        dialog = new Dialog(context, R.style.custom_dialog);
        // The holder must exist before the bind calls, because each of them dereferences it.
        holder = new InputDialogViewHolder(dialogView);
        bindTitle();
        bindMessage();
        bindButtons();
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        return dialog;
    }

    public InputDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * The text decides whether the button is shown at all; the listener decides whether a click
     * calls back or just dismisses.
     */
    public InputDialogBuilder setPositiveButton(CharSequence text, DialogButtonListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public InputDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public InputDialogBuilder setNegativeButton(CharSequence text, DialogButtonListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * A null title hides the whole header and its divider rather than showing an empty title bar.
     */
    public void bindTitle() {
        if (title == null) {
            holder.headLayout.setVisibility(View.GONE);
            holder.headDivider.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(title);
        }
    }

    /**
     * With a null message the field starts empty; the body stays visible because it holds the
     * input field.
     */
    public void bindMessage() {
        if (message != null) {
            holder.inputView.setText(message);
        }
    }

    /**
     * When no button has text, the footer and the divider above it are hidden. Otherwise each
     * button with null text is hidden, and so is the divider next to it for the positive and
     * negative buttons.
     */
    public void bindButtons() {
        if (positiveText == null && neutralText == null && negativeText == null) {
            holder.footLayout.setVisibility(View.GONE);
            holder.bodyDivider.setVisibility(View.GONE);
        } else {
            // One Bundle is shared by all three button listeners made here, so an "input" value
            // written on one click is still there on later clicks.
            Bundle bundle = new Bundle();
            if (positiveText == null) {
                holder.positiveButton.setVisibility(View.GONE);
                holder.leftDivider.setVisibility(View.GONE);
            } else {
                holder.positiveButton.setText(positiveText);
                holder.positiveButton.setOnClickListener(new InputPositiveClickListener(this, bundle));
            }
            if (negativeText == null) {
                holder.negativeButton.setVisibility(View.GONE);
                holder.rightDivider.setVisibility(View.GONE);
            } else {
                holder.negativeButton.setText(negativeText);
                holder.negativeButton.setOnClickListener(new InputNegativeClickListener(this, bundle));
            }
            // Example: with only positive text set, the negative button and right divider are
            // hidden above, and this branch hides the neutral button and the right divider again.
            // That leaves the positive button and the left divider visible.
            if (neutralText == null) {
                holder.neutralButton.setVisibility(View.GONE);
                if (positiveText == null) {
                    holder.leftDivider.setVisibility(View.GONE);
                } else {
                    if (negativeText == null) {
                        holder.rightDivider.setVisibility(View.GONE);
                    } else {
                        holder.rightDivider.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.neutralButton.setText(neutralText);
                holder.neutralButton.setOnClickListener(new InputNeutralClickListener(this, bundle));
            }
        }
    }
}
