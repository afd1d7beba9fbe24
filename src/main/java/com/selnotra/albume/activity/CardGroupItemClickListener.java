/*
 * Reacts to a tap on a card inside a group grid. It first makes sure the album and card
 * directories exist. It then asks the activity to reset its photo slots, load the selected
 * metadata and open the editor for the tapped card, in that order.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.AppConfig;
import com.selnotra.albume.bean.Card;

import java.util.List;

class CardGroupItemClickListener implements AdapterView.OnItemClickListener {
	private final List cards;
	final CardListAdapter adapter;

    CardGroupItemClickListener(CardListAdapter cardlistadapter, List list) {
        super();
        adapter = cardlistadapter;
        cards = list;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        com.selnotra.albume.model.DirectoryHelper.prepareDirectories(MyApplication.getAppContext(), AppConfig.albumDir, AppConfig.albumCardsDir);
        adapter.activity.resetPhotoSlots((Card) cards.get(i));
        adapter.activity.loadSelectedMetaData((Card) cards.get(i));
        adapter.activity.openPuzzleEdit((Card) cards.get(i));
    }
}
