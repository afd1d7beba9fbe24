/*
 * Shows two swipeable pages of photos in a ViewPager: the entities passed in as
 * "selectedMetaDataEntities" and the timeline list from DataWorker. Two tab labels sit above the
 * pages, with an underline that follows the swipe. onCreate builds the views, then loadData does
 * the rest in order. It filters the timeline, flags passed-in entities that also appear in
 * "metaDataEntities", and sorts the selected list by timestamp. It then builds one
 * SelectPhotoFragment per list and opens the page held in the static currentPage. Tab clicks and
 * swipes both go through selectPage, which keeps the tab colours, currentPage and the static
 * currentList in step with the page shown.
 */
package com.selnotra.albume.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.box.OnEditModeListener;
import com.selnotra.albume.box.SelectPhotoFragment;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.MetadataEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectReplacablePhotosActivity extends FragmentActivity implements OnClickListener, OnPageChangeListener,
		OnEditModeListener {
	private ViewPager viewPager;
	private TextView selectedTab, timelineTab, titleView, cancelButton;
	private View tabLineView;
	/**
	 * Layout params of the underline view; loadData sets its width to half the screen, and
	 * onPageScrolled moves its leftMargin and reapplies it with setLayoutParams.
	 */
	LinearLayout.LayoutParams tabLineParams;

	/**
	 * Static, so they outlive this instance: a new instance reopens on the last page shown, and
	 * initialPage is handed to the timeline fragment as its scroll position.
	 */
	public static int currentPage, initialPage;
	private int screenWidth;

	private List selectedEntities, timelineEntities, metaDataEntities;
	/**
	 * Static reference to the list behind the page on screen, not a copy; SelectSingleViewActivity
	 * reads it when started with the selectMark extra.
	 */
	public static List currentList;

	private SelectPhotoFragment selectedFragment, timelineFragment;

	List fragments;

	private FragmentStatePagerAdapter pagerAdapter;

	private boolean fromPrint;

	/**
	 * Used by callers as a boolean extra key naming this screen as the source of currentList.
	 */
	public static final String selectMark = SelectReplacablePhotosActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_replacable_photos);

		initViews();
		loadData();
	}

	private void initViews() {
		cancelButton = (TextView) findViewById(R.id.btn_left);
		cancelButton.setText(R.string.cancle);
		cancelButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.select_photos);

		selectedTab = (TextView) findViewById(R.id.txt_selected);
		selectedTab.setOnClickListener(this);

		timelineTab = (TextView) findViewById(R.id.txt_timeline);
		timelineTab.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.activity_select_replacable_photos_viewPager);

		tabLineView = findViewById(R.id.id_tab_line_iv);

		tabLineParams = (LinearLayout.LayoutParams) tabLineView.getLayoutParams();
	}

	/**
	 * Page 0 maps to selectedEntities and page 1 to timelineEntities; any other position leaves
	 * the colours and currentList as they were but still stores currentPage.
	 */
	private void selectPage(int position) {
		viewPager.setCurrentItem(position);

		switch (position) {
		case 0:
			selectedTab.setTextColor(getResources().getColor(R.color.red));
			timelineTab.setTextColor(getResources().getColor(R.color.dark));
			currentList = selectedEntities;
			break;
		case 1:
			selectedTab.setTextColor(getResources().getColor(R.color.dark));
			timelineTab.setTextColor(getResources().getColor(R.color.red));
			currentList = timelineEntities;
			break;
		default:
			break;
		}
		currentPage = position;
	}

	private void loadData() {
		timelineEntities = new ArrayList();
		// Works on a new ArrayList filled from the manager's list, so the removals below act on
		// that new list only.
		timelineEntities.addAll(DataWorker.getInstance().getTimelineManager().getList());

		// drop entries of type 1 from the timeline
		for (int i = timelineEntities.size() - 1; i >= 0; i--) {
			// The loop runs from the end so removing index i never shifts an entry not yet
			// checked; for types [1, 1], index 1 and then index 0 are both dropped.
			if (((MetadataEntity) timelineEntities.get(i)).getType() == 1) {
				timelineEntities.remove(i);
			}
		}

		// Both extras are used below without a null check, so the caller must supply both lists.
		selectedEntities = (List) getIntent().getSerializableExtra("selectedMetaDataEntities");

		metaDataEntities = (List) getIntent().getSerializableExtra("metaDataEntities");
		fromPrint = getIntent().getBooleanExtra("fromPrint", false);

		// mark the selected entities that also appear in the passed entities
		for (int i = 0; i < metaDataEntities.size(); i++) {
			// Null entries are skipped, but every non-null passed entity needs a non-null unique
			// id, since equals is called on it.
			if ((MetadataEntity) metaDataEntities.get(i) != null) {
				for (int j = 0; j < selectedEntities.size(); j++) {
					if (((MetadataEntity) metaDataEntities.get(i)).getUniqueId().equals(
							((MetadataEntity) selectedEntities.get(j)).getUniqueId())){
						((MetadataEntity) selectedEntities.get(j)).setSelected(true);
						// Stops at the first selected entity with the same id, so a later
						// duplicate in the selected list is not flagged.
						break;
					}
				}
			}
		}

		// sort the selected entities by timestamp, oldest first
		for (int i = 0; i < selectedEntities.size(); i++) {
			// Bubble sort: each outer pass moves the largest remaining timestamp to the end, so
			// the inner bound shrinks by i. Timestamps [30, 10, 20] become [10, 30, 20] and then
			// [10, 20, 30]. Equal timestamps are never swapped, so they keep their order.
			for (int j = 0; j < selectedEntities.size() - i - 1; j++) {
				if (((MetadataEntity) selectedEntities.get(j)).getTimestamp() > ((MetadataEntity) selectedEntities
						.get(j + 1)).getTimestamp()) {
					MetadataEntity temp = (MetadataEntity) selectedEntities.get(j);
					selectedEntities.set(j, (MetadataEntity) selectedEntities.get(j + 1));
					selectedEntities.set(j + 1, temp);
				}
			}
		}

		screenWidth = MyApplication.getScreenWidth();

		// One half of the screen per tab, so the underline is exactly one tab wide.
		tabLineParams.width = screenWidth / 2;

		selectedFragment = new SelectPhotoFragment(selectedEntities);
		selectedFragment.setShowSelected(true);
		timelineFragment = new SelectPhotoFragment(timelineEntities);
		timelineFragment.setScrollPosition(initialPage);

		// Pick mode is switched on for both fragments only when the caller passed fromPrint.
		if(fromPrint){
			selectedFragment.setPickMode(fromPrint);
			timelineFragment.setPickMode(fromPrint);
		}
		
		fragments = new ArrayList();
		fragments.add(selectedFragment);
		fragments.add(timelineFragment);

		pagerAdapter = new ReplaceablePhotoPagerAdapter(this, getSupportFragmentManager());

		// With two pages and an offscreen limit of 1, both fragments stay alive whichever page is
		// shown.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);

		selectPage(currentPage);

		// Puts the underline under the tab for currentPage: margin 0 for page 0, half the screen
		// otherwise.
		if (currentPage == 0) {
			tabLineParams.leftMargin = 0;
		} else {
			tabLineParams.leftMargin = screenWidth / 2;
		}

		// Registered after the first selectPage, so that setCurrentItem call does not come back
		// through onPageSelected.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Closes without setting any result.
			finish();
			break;
		case R.id.txt_selected:
			selectPage(0);
			break;
		case R.id.txt_timeline:
			selectPage(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int current, float nextPercent, int nextWidth) {
		// current is the left page of the swipe and nextPercent runs from 0 to 1. On a 1080 px
		// screen, going from page 0 at 0.5 gives 0 + 0.5 * 540 = 270. Coming back from page 1 at
		// 0.25 gives 540 - 0.75 * 540 = 135. Other cases keep the old margin.
		if (currentPage == 0 && current == 0) {
			tabLineParams.leftMargin = (int) (currentPage * (screenWidth / 2) + nextPercent * (screenWidth * 1.0 / 2));
		} else if (currentPage == 1 && current == 0) {
			tabLineParams.leftMargin = (int) (currentPage * (screenWidth / 2) - (1 - nextPercent)
					* (screenWidth * 1.0 / 2));
		}

		tabLineView.setLayoutParams(tabLineParams);
	}

	@Override
	public void onPageSelected(int position) {
		selectPage(position);
	}

	@Override
	public void onEditModeChanged(boolean isEditMode) {
		
	}
}
