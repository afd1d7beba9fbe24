/*
 * Shows holiday greeting cards grouped by occasion and prepares what the puzzle editor needs for a
 * chosen card. initData builds five groups of Card objects and hands the group list to
 * CardListAdapter. Each card is bound to a preview image, a photo count, a layout XML name, a set
 * of date strings and a type. For a picked card, resetPhotoSlots and loadSelectedMetaData fill the
 * two lists that openPuzzleEdit sends to PuzzleEditActivity, so both must run for that card before
 * it.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.Card;
import com.selnotra.albume.database.MetadataDBHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCardsActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private TextView rightButton;
	private ImageView backButton;

	private ListView cardListView;

	/**
	 * Holds one null entry per photo position of the current card; it starts empty in initData and
	 * is refilled by resetPhotoSlots.
	 */
	private List photoSlots;
	/**
	 * Photos returned by the database for the current card's type and dates; it stays null until
	 * loadSelectedMetaData runs.
	 */
	private List selectedMetaData;
	private String[] chineseNewYearDates;
	private String[] valentineDates;
	private String[] newYearDates;
	private String[] year2015Dates;
	private String[] christmasDates;

/*定义所要使用的卡片*/
	private List cardGroups;
	
	private CardListAdapter cardAdapter;	//卡片适配器

	private MetadataDBHelper albumDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards);

		initViews();//初始化界面控件

		// initData must follow initViews, because it attaches the adapter to cardListView, which
		// is looked up there.
		initData();

	}

	private void initData() {
		chineseNewYearDates = new String[] { "20160205", "20160206",//定义假日时间(农历的也定义为公历的)
				"20160207", "20160208", "20160209", "20160210", "20160211",
				"20160212", "20160213" };
		valentineDates = new String[] { "20160214" };
		newYearDates = new String[] { "20151231", "20160101", "20160102" };
		// Unlike the other occasions, the 2015 cards carry a single four-digit year string and are
		// built with type 2 instead of 1, so loadSelectedMetaData passes that year string and type
		// 2 to the query.
		year2015Dates = new String[] { "2015" };
		christmasDates = new String[] { "20151224", "20151225" };

		cardGroups = new ArrayList();

		// 春节
		List cardList1 = new ArrayList();
		// All three cards in this group reference the same chineseNewYearDates array, while their
		// photo counts differ (4, 4 and 3).
		cardList1.add(new Card("tpl_single_chinesenewyear_1",
				getString(R.string.cards_chinese_newyear_title),//卡片的名称
				R.drawable.cards_chinesenewyear01,//卡片的预览图
				4,//该卡片使用的照片数
				"TemplateChineseNewYear_1.xml",//卡片布局所在的xml
				chineseNewYearDates,	//假日时间
				1));//卡片类型
		cardList1.add(new Card("tpl_single_chinesenewyear_2",
				getString(R.string.cards_chinese_newyear_title),
				R.drawable.cards_chinesenewyear02, 4,
				"TemplateChineseNewYear_2.xml", chineseNewYearDates,1));
		cardList1.add(new Card("tpl_single_chinesenewyear_3",
				getString(R.string.cards_chinese_newyear_title),
				R.drawable.cards_chinesenewyear03, 3,
				"TemplateChineseNewYear_3.xml", chineseNewYearDates,1));
		// The order of cardGroups is the order the adapter receives: Chinese New Year, Valentine's
		// Day, New Year, 2015, then Christmas.
		cardGroups.add(cardList1);//加入分组列表

		// 情人节
		List cardList2 = new ArrayList();
		cardList2.add(new Card("tpl_single_valentine_1",
				getString(R.string.cards_valentine_title),
				R.drawable.cards_valentine01, 6, "TemplateValentine_1.xml",
				valentineDates,1));
		cardList2.add(new Card("tpl_single_valentine_2",
				getString(R.string.cards_valentine_title),
				R.drawable.cards_valentine02, 5, "TemplateValentine_2.xml",
				valentineDates,1));
		cardList2.add(new Card("tpl_single_valentine_3",
				getString(R.string.cards_valentine_title),
				R.drawable.cards_valentine03, 10, "TemplateValentine_3.xml",
				valentineDates,1));
		cardGroups.add(cardList2);

		// 元旦：2016年元旦
		List cardList3 = new ArrayList();
		cardList3.add(new Card("tpl_single_newyear_1",
				getString(R.string.cards_newyear_title),
				R.drawable.cards_newyear01, 5, "TemplateNewYear_1.xml",
				newYearDates,1));
		cardList3.add(new Card("tpl_single_newyear_2",
				getString(R.string.cards_newyear_title),
				R.drawable.cards_newyear02, 5, "TemplateNewYear_2.xml",
				newYearDates,1));
		cardList3.add(new Card("tpl_single_newyear_3",
				getString(R.string.cards_newyear_title),
				R.drawable.cards_newyear03, 5, "TemplateNewYear_3.xml",
				newYearDates,1));
		cardGroups.add(cardList3);

		// 2015回忆
		List cardList4 = new ArrayList();
		cardList4.add(new Card("tpl_single_2015_1", getString(R.string.cards_2015_title),
				R.drawable.cards_201501, 10, "Template2015_1.xml", year2015Dates,2));
		cardList4.add(new Card("tpl_single_2015_2", getString(R.string.cards_2015_title),
				R.drawable.cards_201502, 10, "Template2015_2.xml", year2015Dates,2));
		cardList4.add(new Card("tpl_single_2015_3", getString(R.string.cards_2015_title),
				R.drawable.cards_201503, 7, "Template2015_3.xml", year2015Dates,2));
		cardGroups.add(cardList4);

		// 圣诞节
		List cardList5 = new ArrayList();
		cardList5.add(new Card("tpl_single_xmas_1",
				getString(R.string.cards_christmas_title),
				R.drawable.cards_christmas, 10, "TemplateChristmas.xml",
				christmasDates,1));
		// The Christmas group holds a single card, so groups do not all have the same size.
		cardGroups.add(cardList5);

		// The activity is passed as both constructor arguments; photoSlots and albumDatabase are
		// only set after the adapter is attached.
		cardAdapter = new CardListAdapter(this, this, cardGroups);
		cardListView.setAdapter(cardAdapter);
		photoSlots = new ArrayList();
		albumDatabase = MetadataDBHelper.getInstance();
	}

	//按卡片所需的照片数重置空的照片位置
	void resetPhotoSlots(Card card) {
		// Clearing first keeps the size equal to the card's photo count even after an earlier card
		// was picked; for example, a Valentine card with 6 photos leaves exactly six nulls.
		photoSlots.clear();
		for (int i = 0; i < card.getPhotoNum(); i++) {
			photoSlots.add(null);
		}
	}
	
	void loadSelectedMetaData(Card card) {
		// Replaces any earlier result and depends on albumDatabase, which is set at the end of
		// initData.
		selectedMetaData = albumDatabase.queryPhotosByDates(card.getType(), card.getTimes());
	}
	

		//进入编辑界面
	final void openPuzzleEdit(Card card) {
		Intent intent = new Intent(this, PuzzleEditActivity.class);
		// photoSlots is an ArrayList and so is Serializable; selectedMetaData is sent as the query
		// left it, or as null if loadSelectedMetaData was never called.
		intent.putExtra("metaDataEntities", (Serializable) photoSlots);
		intent.putExtra("selectedMetaDataEntities", (Serializable) selectedMetaData);
		intent.putExtra("card",card);

		startActivity(intent);
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.share_card);

		rightButton = (TextView) findViewById(R.id.btn_right);
		rightButton.setText(R.string.my_snapshot);
		rightButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);

		cardListView = (ListView) findViewById(R.id.cardlistsLV);//列表
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.btn_right:
			Intent intent = new Intent(this, SnapShotListActivity.class);
			// Passes a source marker of 1 to the snapshot list.
			intent.putExtra("key_source", 1);
			startActivity(intent);
			break;
		}
	}

}
