/*
 * Holds the title text and nested card grid of one group row, found once from the row view so
 * CardListAdapter can rebind recycled rows.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.view.NestedGridView;

class CardGroupViewHolder {
	View view;
	TextView titleText;
	NestedGridView cardGrid;
	final SelectCardsActivity activity;

    public CardGroupViewHolder(SelectCardsActivity selectcardsactivity, View view1) {
        super();
        activity = selectcardsactivity;
        view = view1;
        titleText = (TextView) view1.findViewById(R.id.titleTV);
        cardGrid = (NestedGridView) view1.findViewById(R.id.cardsGV);
    }
}
