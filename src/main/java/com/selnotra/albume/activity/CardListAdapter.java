/*
 * Lists groups of cards as rows, where each group is a List of Card. A row shows a title above a
 * nested grid. Each bind gives the row's grid a fresh CardAdapter over that group and a click
 * listener tied to the same group, so taps reach SelectCardsActivity through this adapter's
 * activity field.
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

class CardListAdapter extends BaseAdapter {
	private List groups;
	private Context context;
	private LayoutInflater inflater;
	final SelectCardsActivity activity;

    public CardListAdapter(SelectCardsActivity selectcardsactivity, Context context1, List list) {
        super();
        activity = selectcardsactivity;
        context = context1;
        inflater = LayoutInflater.from(context);
        groups = list;
    }

    public List getGroup(int i) {
        // Returns null only when there are no groups, and getCount is zero in that case.
        return groups != null ? (List) groups.get(i) : null;
    }

    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    public Object getItem(int i) {
        return getGroup(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        CardGroupViewHolder cardgroupviewholder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_cardlists, viewgroup, false);
            cardgroupviewholder = new CardGroupViewHolder(activity, view);
            view.setTag(cardgroupviewholder);
        } else {
            cardgroupviewholder = (CardGroupViewHolder) view.getTag();
        }
        List list = getGroup(i);
        // The group's title is its first card's title, so every group must hold at least one card
        // or get(0) throws.
        cardgroupviewholder.titleText.setText(((Card) list.get(0)).getTitle());
        cardgroupviewholder.cardGrid.setAdapter(new CardAdapter(activity, context, list));
        cardgroupviewholder.cardGrid.setOnItemClickListener(new CardGroupItemClickListener(this, list));
        return view;
    }
}
