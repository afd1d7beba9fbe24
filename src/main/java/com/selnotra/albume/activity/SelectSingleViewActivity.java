/*
 * Pages full-screen through a list of MetadataEntity, opened at the "data_point" index. The list
 * is a static list from another activity, chosen by which boolean extra the intent carries. Each
 * time a page becomes current, showEntityInfo fills the title bar. An entity with its own title
 * shows it with its formatted date and time; otherwise the work goes to a new SingleViewHandler
 * and a background GeocodeRunnable thread. If neither extra is set, entities stays null and no
 * adapter or page listener is attached.
 */
package com.selnotra.albume.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.adapter.ImagePagerAdapter;
import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.widget.view.AlbumViewPager;

import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SelectSingleViewActivity extends BaseActivity implements OnPageChangeListener, OnClickListener {

	private ImageView backButton;

	private RelativeLayout actionBarLayout;

	TextView titleView, subTitleView;

	private RelativeLayout imageLayout;

	private AlbumViewPager viewPager;
	private List entities;
	private ImagePagerAdapter pagerAdapter;
	private int currentIndex;

	public static final String TAG = SelectSingleViewActivity.class.getSimpleName();

	/**
	 * Replaced in showEntityInfo by a SingleViewHandler bound to the entity being shown whenever
	 * that entity has no title.
	 */
	Handler handler = new Handler();

	BoxOperation dataSource = BoxOperation.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singelview);
		initViews();
		readIntent();

		if (entities != null) {
			pagerAdapter = new ImagePagerAdapter(this, entities);

			viewPager.setAdapter(pagerAdapter);

			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(currentIndex);
		}

		// the first page fires no page change, so show its info here
		if (entities != null && currentIndex == 0) {
			showEntityInfo((MetadataEntity) entities.get(currentIndex));
		}
	}

	private void showEntityInfo(MetadataEntity entity) {
		// Both lines are cleared first so the previous page's text does not stay up while the
		// background lookup for an untitled entity runs.
		titleView.setText("");
		subTitleView.setText("");

		Date date = new Date(entity.getTimestamp());

		// A null or empty title takes the background branch below.
		if (entity.getTitle() != null && !"".equals(entity.getTitle())) {
			titleView.setText(entity.getTitle());
			subTitleView.setText(DateUtil2.formatDate(date) + " " + DateUtil2.formatTime(date));
		} else {
			// A new handler and thread are created on every such page change, each tied to the
			// entity and date of that call.
			handler = new SingleViewHandler(this, entity, date);

			new Thread(new GeocodeRunnable(this, entity)).start();
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		subTitleView = (TextView) findViewById(R.id.sub_title);

		viewPager = (AlbumViewPager) findViewById(R.id.single_view_viewpage);

		actionBarLayout = (RelativeLayout) findViewById(R.id.action_bar);

		imageLayout = (RelativeLayout) findViewById(R.id.layout_singleview_image);
		imageLayout.setVisibility(View.GONE);
	}

	private void readIntent() {
		Intent intent = getIntent();

		// The timeline-photo extra is checked first; both branches take the shared static list
		// itself rather than a copy.
		if (intent.getBooleanExtra(SelectTimelinePhotoActivity.TAG, false) == true) {
			entities = SelectPhotoActivity.selectedEntities;
		} else if (intent.getBooleanExtra(SelectReplacablePhotosActivity.selectMark, false) == true) {
			entities = SelectReplacablePhotosActivity.currentList;
		}

		// Defaults to 0 when absent, which is why onCreate shows the first entity's info by hand.
		currentIndex = intent.getIntExtra("data_point", 0);
	}

	/**
	 * Lets pages tell the pager that a child view is being dragged.
	 */
	public void setChildDragging(boolean isChildBeingDragged) {
		viewPager.setmChildIsBeingDragged(isChildBeingDragged);
	}

	public void toggleActionBar() {
		// The bar is hidden only when it and imageLayout are both visible; while imageLayout stays
		// GONE, as initViews leaves it, each call shows the bar.
		if (actionBarLayout.getVisibility() == View.VISIBLE && imageLayout.getVisibility() == View.VISIBLE) {
			actionBarLayout.setVisibility(View.GONE);
		} else {
			actionBarLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only reached when entities is non-null, since the listener is registered only in that
		// case.
		currentIndex = position;
		showEntityInfo((MetadataEntity) entities.get(currentIndex));
	}
}
