/*
 * Lets the user pick photos from two tabbed lists, favorites and the timeline, and returns the
 * picked ones to the caller. onCreate runs initViews and then initData. initData drops every photo
 * whose unique id is in the "noList" extra, wraps each list in a SelectPhotoFragment and puts them
 * in the ViewPager. Tab clicks and page changes both go through selectTab, which keeps the pager
 * page, the tab colors and the static currentTab in step, while onPageScrolled slides the
 * indicator line. With "from_private" set, the favorites list is never built and its tab layout is
 * hidden.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.box.OnEditModeListener;
import com.selnotra.albume.box.OnSelectionChangeListener;
import com.selnotra.albume.box.SelectPhotoFragment;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.MetadataEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FavoriteAddPhotosActivity extends FragmentActivity implements
		OnPageChangeListener, View.OnClickListener, OnEditModeListener {
	private ImageView backButton;
	private LinearLayout selectedLayout;
	private TextView selectedTabText;
	private LinearLayout timelineLayout;
	private TextView timelineTabText;
	private TextView titleText;
	private ViewPager photosPager;
	private View tabLineView;
	private int screenWidth;
	private String operationType;
	/**
	 * Layout params of the tab indicator line; initData sets the width to half the screen, and
	 * leftMargin is moved as the pager scrolls.
	 */
	LinearLayout.LayoutParams indicatorParams;
	List selectedPhotos;
	private boolean fromPrivate;
	List photoAdapters;
	private SelectPhotoFragment allPhotosAdapter;
	private SelectPhotoFragment timelinePhotosAdapter;
	
	private List allPhotos;
	private List timelinePhotos;
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Static, so every instance shares it; initData resets it to 0 before the first selectTab.
	 */
	private static int currentTab = 0;
	private OnSelectionChangeListener selectListener = new FavoriteSelectListener(this);
	
	private void initViews() {
		this.backButton = ((ImageView) findViewById(R.id.img_left));
		this.backButton.setImageResource(R.drawable.back_btn_selector);
		this.backButton.setOnClickListener(this);

		this.selectedLayout = ((LinearLayout) findViewById(R.id.ll_selected));
		this.timelineLayout = ((LinearLayout) findViewById(R.id.ll_timeline));

		this.titleText = ((TextView) findViewById(R.id.title));
		this.titleText.setText(R.string.add_Photos);

		this.selectedTabText = ((TextView) findViewById(R.id.txt_selected));
		this.selectedTabText.setText(R.string.selphoto_all_photos);
		this.selectedTabText.setOnClickListener(this);

		this.timelineTabText = ((TextView) findViewById(R.id.txt_timeline));
		this.timelineTabText.setText(R.string.selphoto_timeline_photos);
		this.timelineTabText.setOnClickListener(this);

		this.photosPager = ((ViewPager) findViewById(R.id.activity_select_replacable_photos_viewPager));

		this.tabLineView = findViewById(R.id.id_tab_line_iv);
		this.indicatorParams = ((LinearLayout.LayoutParams) this.tabLineView
				.getLayoutParams());
	}

	/**
	 * Moves the pager to the index, colors that tab red and the other dark, and records it in
	 * currentTab; an index other than 0 or 1 changes only the pager and currentTab.
	 */
	private void selectTab(int index) {
		this.photosPager.setCurrentItem(index);
		switch (index) {
		case 0:
			this.selectedTabText.setTextColor(getResources().getColor(R.color.red));
			this.timelineTabText.setTextColor(getResources().getColor(R.color.dark));
			break;
		case 1:
			this.selectedTabText.setTextColor(getResources().getColor(R.color.dark));
			this.timelineTabText.setTextColor(getResources().getColor(R.color.red));
			break;
		}
		currentTab = index;
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// Gathers the photos to exclude from the list being scanned; it is reused for both lists
		// and cleared before each pass.
		List<IUIMetadata> duplicate = new ArrayList<IUIMetadata>();
		Intent intent = getIntent();
		this.operationType = intent.getStringExtra("operation_type");
		// The exclusion loops iterate this list directly, so the caller is expected to supply it.
		ArrayList<MetadataEntity> noList = intent.getParcelableArrayListExtra("noList");
		this.screenWidth = MyApplication.getScreenWidth();
		// For example, a 1080 px wide screen gives a 540 px indicator, one tab's width.
		this.indicatorParams.width = this.screenWidth / 2;
		this.photoAdapters = new ArrayList<Object>();

		this.fromPrivate = getIntent().getBooleanExtra("from_private", false);
		// In private mode no favorites fragment is made, so photoAdapters ends up holding only the
		// timeline fragment.
		if (!this.fromPrivate) {
			this.allPhotos = DataWorker.getInstance().getFavoriteManager()
					.getAllList();
			duplicate.clear();
			// Each photo is unselected, and if its unique id matches a noList entry it is queued
			// in duplicate; a match on several entries queues it again, which removeAll absorbs.
			for (Object obj : this.allPhotos) {
				IUIMetadata aPhoto = (IUIMetadata) obj;
				aPhoto.setSelected(false);
				for (Object no : noList) {
					MetadataEntity noPhoto = (MetadataEntity) no;
					if (aPhoto.getUniqueId().equals(noPhoto.getUniqueId())) {
						duplicate.add(aPhoto);
					}
				}
			}
			// Removal waits until after the loop because removing from a list during for-each
			// throws ConcurrentModificationException.
			this.allPhotos.removeAll(duplicate);

			this.allPhotosAdapter = new SelectPhotoFragment(this.allPhotos, true);
			this.allPhotosAdapter.setSelectionListener(this.selectListener);
			this.photoAdapters.add(this.allPhotosAdapter);
		}

		this.selectedPhotos = new ArrayList<Object>();

		this.timelinePhotos = new ArrayList<Object>();
		this.timelinePhotos.addAll(DataWorker.getInstance()
				.getTimelineManager().getList());
		// Walks backwards so that remove(i) shifts only indexes already visited; entities of type
		// 1 are dropped.
		for (int i = this.timelinePhotos.size() - 1; i >= 0; i--) {
			MetadataEntity aPhotoEntity = (MetadataEntity) this.timelinePhotos
					.get(i);
			if (aPhotoEntity.getType() == 1) {
				this.timelinePhotos.remove(i);
			}
		}
		
		duplicate.clear();
		for (Object obj : this.timelinePhotos) {
			IUIMetadata aPhoto = (IUIMetadata) obj;
			aPhoto.setSelected(false);
			for (Object no : noList) {
				MetadataEntity noPhoto = (MetadataEntity) no;
				if (aPhoto.getUniqueId().equals(noPhoto.getUniqueId())) {
					duplicate.add(aPhoto);
				}
			}
		}
		
		this.timelinePhotos.removeAll(duplicate);
		
		for (IUIMetadata metadata : (List<IUIMetadata>) this.timelinePhotos) {
			metadata.setSelected(false);
		}
		
		this.timelinePhotosAdapter = new SelectPhotoFragment(this.timelinePhotos, true);
		this.timelinePhotosAdapter.setSelectionListener(this.selectListener);
		this.photoAdapters.add(this.timelinePhotosAdapter);

		// The pager adapter is given the activity, from which it can reach the fragments built
		// above.
		this.pagerAdapter = new FavoritePagerAdapter(this,
				getSupportFragmentManager());
		this.photosPager.setAdapter(this.pagerAdapter);

		currentTab = 0;

		if (this.fromPrivate) 
			this.selectedLayout.setVisibility(View.GONE);
		else 
			this.selectedLayout.setVisibility(View.VISIBLE);
		
		selectTab(currentTab);
		// In private mode only one tab shows, so the indicator is centered at a quarter width,
		// e.g. 270 px on a 1080 px screen.
		if (currentTab == 0) {
			if (this.fromPrivate) 
				this.indicatorParams.leftMargin = (this.screenWidth / 4);
			else 
				this.indicatorParams.leftMargin = 0;
		} else {
			this.indicatorParams.leftMargin = (this.screenWidth / 2);
		}

		// Attached after the first selectTab, so the initial page setup is done before any
		// callbacks arrive.
		this.photosPager.setOnPageChangeListener(this);
	}

	@Override
	public void onEditModeChanged(boolean isEditing) {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			// Passing the list through a HashSet removes entries that are equal, and the list
			// takes the set's order, not the selection order.
			HashSet duplicate = new HashSet(selectedPhotos);
			selectedPhotos.clear();
			selectedPhotos.addAll(duplicate);
			
			Intent data = new Intent();
			// The list is an ArrayList, which is Serializable, so it can go into the result intent
			// as one extra.
			data.putExtra("selectedList", (Serializable)this.selectedPhotos);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.txt_selected:
			selectTab(0);
			break;
		case R.id.txt_timeline:
			selectTab(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_add_photos);
		initViews();
		initData();
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Outside private mode the margin follows the drag between the two tabs. On a 1080 px screen
	 * with positionOffset 0.5, tab 0 gives 0 + 0.5*540 = 270 and tab 1 gives 540 - 0.5*540 = 270,
	 * the same midpoint. Other combinations leave the margin as it was.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(fromPrivate){
			this.indicatorParams.leftMargin = (this.screenWidth / 4);
		}
		else{
			if ((currentTab == 0) && (position == 0)) {
				this.indicatorParams.leftMargin = (int) (currentTab
						* (this.screenWidth / 2) + (positionOffset * (this.screenWidth * 1.0D / 2.0D)));
			}else if ((currentTab == 1) && (position == 0)) {
				this.indicatorParams.leftMargin = (int) (currentTab
						* (this.screenWidth / 2) + (-(1.0f - positionOffset) * (this.screenWidth * 1.0D / 2.0D)));
			}
		}

		// The changed params must be set again for the line to be laid out at its new margin.
		this.tabLineView.setLayoutParams(this.indicatorParams);
	}

	public void onPageSelected(int position) {
		selectTab(position);
	}
}
