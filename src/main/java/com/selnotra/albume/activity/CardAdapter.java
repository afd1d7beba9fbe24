/*
 * Supplies one grid of cards to an AdapterView. Each cell is inflated from the card layout once,
 * tagged with a CardViewHolder and rebound on reuse with the card's icon and a shortened title.
 * The card list is kept as given, and a null list shows as empty.
 */
package com.selnotra.albume.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.Card;

import java.util.List;

class CardAdapter extends BaseAdapter {
	private List cards;
	private Context context;
	private LayoutInflater inflater;
	final SelectCardsActivity activity;

    public CardAdapter(SelectCardsActivity selectcardsactivity, Context context1, List list) {
        super();
        activity = selectcardsactivity;
        context = context1;
        inflater = LayoutInflater.from(context);
        cards = list;
    }

    public Card getCard(int i) {
        // Returns null only when the list is null, and getCount is zero in that case.
        return cards != null ? (Card) cards.get(i) : null;
    }

    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    public Object getItem(int i) {
        return getCard(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        CardViewHolder cardviewholder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_cards, viewgroup, false);
            cardviewholder = new CardViewHolder(activity, view);
            view.setTag(cardviewholder);
        } else {
            cardviewholder = (CardViewHolder) view.getTag();
        }
        Card card = getCard(i);
        cardviewholder.coverImage.setImageResource(card.getIconResId());
        // Removes every "'s" and every " Snapshot" from the title, so "Summer's Snapshot" shows as
        // "Summer".
        cardviewholder.titleText.setText(card.getTitle().replace("'s", "").replace(" Snapshot", ""));
        return view;
    }
}
