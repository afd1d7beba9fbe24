/*
 * Keeps the icon and title views of one card cell, found once from the inflated cell so
 * CardAdapter can rebind recycled cells without new lookups.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;

class CardViewHolder {
	View view;
	ImageView coverImage;
	TextView titleText;
	final SelectCardsActivity activity;

    public CardViewHolder(SelectCardsActivity selectcardsactivity, View view1) {
        super();
        activity = selectcardsactivity;
        view = view1;
        coverImage = (ImageView) view1.findViewById(R.id.coverIV);
        titleText = (TextView) view1.findViewById(R.id.titleTV);
    }
}
