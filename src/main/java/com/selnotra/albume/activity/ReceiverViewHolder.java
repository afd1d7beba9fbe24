/*
 * Holds the views of one receiver row, looked up once when the row is inflated, so the adapter can
 * rebind recycled rows without searching the layout again.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.R;

class ReceiverViewHolder {
    public View rootView;
    public LinearLayout deleteView;
    public TextView nameText, addressText, countText;
    public ImageView decreaseButton, increaseButton;
    final PayActivity activity;

    /**
     * The view must be inflated from the receivers item layout; otherwise each findViewById below
     * returns null.
     */
    public ReceiverViewHolder(PayActivity activity, View view) {
        this.activity = activity;
        this.rootView = view;
        deleteView = (LinearLayout) view.findViewById(R.id.del_ll);
        nameText = (TextView) view.findViewById(R.id.info_1_tv);
        addressText = (TextView) view.findViewById(R.id.info_2_tv);
        decreaseButton = (ImageView) view.findViewById(R.id.less_iv);
        countText = (TextView) view.findViewById(R.id.num_tv);
        increaseButton = (ImageView) view.findViewById(R.id.add_iv);
    }
}
