/*
 * Builds a dialog with an optional title, a list of string items and footer buttons. create
 * inflates dialog_list, makes a new Dialog, wraps the views in ListDialogViewHolder, and binds the
 * title, the items and then the buttons. show passes this builder to DialogHelper and displays the
 * Dialog it returns. Item and button clicks go to the List listener classes, which read items,
 * dialog and the listener fields back from this builder at click time.
 */
package com.selnotra.albume.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.selnotra.albume.R;

public class ListDialogBuilder implements DialogBuilder {
    private Context context;
    private CharSequence title,  positiveText, neutralText, negativeText;
    private ListDialogViewHolder holder;
    /**
     * ListItemClickListener indexes this array with the clicked position, so it must hold the same
     * entries the adapter was built from.
     */
    String[] items;
    /**
     * itemListener receives row taps; the other three are button listeners, and a null one makes
     * its button only dismiss the dialog.
     */
    DialogButtonListener positiveListener, neutralListener, negativeListener, itemListener;
    /**
     * Replaced on every create call; the click listeners act on whichever Dialog the last create
     * call made.
     */
    Dialog dialog;
    private ArrayAdapter adapter;

    public ListDialogBuilder(Context context) {
        this.context = context;
    }

    @Override
    public Dialog create() {
        // The layout is inflated with a null parent, so the size comes from the FILL_PARENT params
        // passed to setContentView below.
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_list, null).findViewById(R.id.dialog_view);
        dialog = new Dialog(context, R.style.custom_dialog);
        // The holder must exist before the bind calls, because each of them dereferences it.
        holder = new ListDialogViewHolder(dialogView);
        bindTitle();
        bindItems();
        bindButtons();
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        return dialog;
    }

    public ListDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * A null or empty array makes bindItems hide the list body when create runs.
     */
    public ListDialogBuilder setItems(String[] items, DialogButtonListener listener){
        this.items = items;
        this.itemListener = listener;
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

    public void bindItems() {
        // Null or empty items hide the body and the divider below it, so no list is shown.
        if (items == null || items.length == 0) {
            holder.bodyLayout.setVisibility(View.GONE);
            holder.bodyDivider.setVisibility(View.GONE);
        } else {
            // This Bundle belongs to the item listener only, apart from the one the buttons share
            // in bindButtons.
            Bundle bundle = new Bundle();
            // Each item becomes one row inflated from dialog_list_item; ArrayAdapter puts the
            // string's text into that row.
            adapter = new ArrayAdapter<String>(context, R.layout.dialog_list_item, items);
            holder.listView.setAdapter(adapter);
            holder.listView.setOnItemClickListener(new ListItemClickListener(this, bundle));
        }
    }

    /**
     * When no button has text, the footer and the body divider are hidden. Otherwise each button
     * with null text is hidden, and so is the divider next to it for the positive and negative
     * buttons.
     */
    public void bindButtons() {
        if (positiveText == null && neutralText == null && negativeText == null) {
            holder.footLayout.setVisibility(View.GONE);
            holder.bodyDivider.setVisibility(View.GONE);
        } else {
            Bundle bundle = new Bundle();
            if (positiveText == null) {
                holder.positiveButton.setVisibility(View.GONE);
                holder.leftDivider.setVisibility(View.GONE);
            } else {
                holder.positiveButton.setText(positiveText);
                holder.positiveButton.setOnClickListener(new ListPositiveClickListener(this, bundle));
            }
            if (negativeText == null) {
                holder.negativeButton.setVisibility(View.GONE);
                holder.rightDivider.setVisibility(View.GONE);
            } else {
                holder.negativeButton.setText(negativeText);
                holder.negativeButton.setOnClickListener(new ListNegativeClickListener(this, bundle));
            }
            // Example: with only negative text set, the positive button and left divider are
            // hidden above, and this branch hides the neutral button and the left divider again.
            // That leaves the negative button and the right divider visible.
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
                holder.neutralButton.setOnClickListener(new ListNeutralClickListener(this, bundle));
            }
        }
    }

    /**
     * Hands this builder to DialogHelper's createDialog, shows the Dialog that call returns, and
     * returns that same object.
     */
    public Dialog show() {
        Dialog dialog = DialogHelper.getInstance().createDialog(this);
        dialog.show();
        return dialog;
    }
}
