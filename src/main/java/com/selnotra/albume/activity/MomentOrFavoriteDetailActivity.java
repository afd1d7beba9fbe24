/*
 * Shows the photos of one favorite album or one moment in a list, chosen by the "type" and
 * "position" extras, and keeps a list of each photo's local path beside it. onCreate sets the
 * layout, then runs initViews before initData, because initData needs the list view and the edit
 * button to exist. The edit button opens an editor with request code 1. On RESULT_OK the photo
 * list is read again from the same favorite or moment object and the paths are rebuilt. A result
 * code of 8 is passed back to the caller along with the position, and the activity then closes.
 * The list's scroll position is saved whenever scrolling stops and is restored in onResume.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.adapter.MomentDetailAdapter;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IFavoriteManager;
import com.selnotra.albume.model.datasource.IMomentManager;
import com.selnotra.albume.model.datasource.IUIFavorite;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.IUIMoment;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MomentOrFavoriteDetailActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {
	// View
	private ListView detailListView;
	private ImageView leftButton, rightButton;
	private ImageView secondRightButton;
	// Adapter
	private MomentDetailAdapter adapter;
	// Data
	private IMomentManager momentManager;
	private IFavoriteManager favoriteManager;
	private DataWorker dataWorker = DataWorker.getInstance();
	private List photoList;
	private int position;
	private String type, title;
	private IUIFavorite favorite;
	private IUIMoment moment;
	/**
	 * Holds each photo's local path in photoList order; refreshLocalPaths clears it and rebuilds
	 * it in full.
	 */
	private List localPaths = new ArrayList(); // 缓存List
	private String uniqueId;
	/**
	 * Set only for the favorite whose unique id is "1"; passed on to SelectTemActivity as
	 * "from_private".
	 */
	private boolean fromPrivate = false; // 从私密相册进入的标志

	// 保存listview划动的位置
	private int savedFirstVisible;
	/**
	 * Both start at 0, so the first onResume scrolls the list to the top.
	 */
	private int savedTopOffset;

	private void initViews() {
		detailListView = (ListView) findViewById(R.id.moment_detail);
		detailListView.setOnScrollListener(this);
		leftButton = (ImageView) findViewById(R.id.img_left);
		secondRightButton = (ImageView) findViewById(R.id.img_right1);
		secondRightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton = (ImageView) findViewById(R.id.img_right);
		rightButton.setImageResource(R.drawable.print_edit_btn_selector);
		rightButton.setOnClickListener(this);
	}

	/**
	 * The "type" extra must be "favorite" or "moment", and "position" must index the matching
	 * manager's current list; for any other type, adapter and photoList stay unset.
	 */
	private void initData() {
		Intent intent = getIntent();
		momentManager = dataWorker.getMomentManager();
		position = intent.getIntExtra("position", 0);
		type = intent.getStringExtra("type");
		if (type.equals("favorite")) {
			favoriteManager = dataWorker.getFavoriteManager();
			favorite = (IUIFavorite) favoriteManager.getList().get(position);
			photoList = favorite.getList();
			adapter = new MomentDetailAdapter(this, detailListView, photoList,
					favorite, position);

			// A positive resource id for the title together with a one-character unique id marks a
			// built-in album, which gets the localized string. For example, id "1" with a mapped
			// title shows the resource text, while id "12" keeps its stored title.
			int titleMapId = MyApplication.getConstantValue(favorite.getTitle());
			if (titleMapId > 0 && favorite.getUniqueId().length()==1) {// 是默认的相册名字
				title = MyApplication.getAppContext().getString(titleMapId);
			} else {
				title = favorite.getTitle();
			}
			if ("1".equals(favorite.getUniqueId())) {
				fromPrivate = true;
			}
			uniqueId = favorite.getUniqueId();

		} else if (type.equals("moment")) {
			moment = (IUIMoment) momentManager.getList().get(position);
			photoList = moment.getList();
			adapter = new MomentDetailAdapter(this, detailListView, photoList,
					moment, position);

			int titleMapId = MyApplication.getConstantValue(moment.getTitle());
			if (titleMapId > 0 && moment.getUniqueId().length()==1) {// 是默认的相册名字
				title = MyApplication.getAppContext().getString(titleMapId);
			} else {
				title = moment.getTitle();
			}
			uniqueId = moment.getUniqueId();
			// Moments with one-character ids are treated as built-in, so their edit button is
			// hidden; favorites always keep it.
			if(uniqueId.length()<2){// 标识只有一位的相册隐藏编辑按钮
				rightButton.setVisibility(View.GONE);
			}
		}
		if (title == null || "".equals(title)) {
			title = getString(R.string.photo_album);
		}
		// The adapter must be attached before refreshLocalPaths, which calls notifyDataSetChanged
		// on it.
		detailListView.setAdapter(adapter);

		refreshLocalPaths();
	}

	/**
	 * Clearing first means repeated calls never duplicate paths. Every element of photoList must
	 * be an IUIMetadata, or the loop throws ClassCastException.
	 */
	public void refreshLocalPaths() {
		localPaths.clear();
		for (IUIMetadata metadate : (List<IUIMetadata>) photoList) {
			localPaths.add(metadate.getLocalPath());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {// 修改成功
				if (type.equals("favorite")) {
					// The list is fetched again from the same object because the editor may have
					// changed its contents.
					photoList = favorite.getList();
					refreshLocalPaths();
				} else {
					photoList = moment.getList();
					refreshLocalPaths();
				}

			} else if (resultCode == 8) {
				// Forwards code 8 together with this album's position, so the caller can tell
				// which entry it concerns.
				Intent intent = new Intent();
				intent.putExtra("position", position);
				setResult(resultCode, intent);
				finish();
			}
			break;
		case 2:// 刷新
			if (resultCode == RESULT_OK) {
				if (type.equals("favorite")) {
					photoList = favorite.getList();
					refreshLocalPaths();
				} else {
					photoList = moment.getList();
					refreshLocalPaths();
				}
				refreshLocalPaths();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.img_right:
			// Favorites open AddAndEditFavoriteActivity with type "Edit" and the current title.
			// Moments open AddAndEidtMomentActivity with an integer "title" extra of 2. Both use
			// request code 1, which onActivityResult handles.
			if (type.equals("favorite")) {
				Intent intent = new Intent(MomentOrFavoriteDetailActivity.this,
						AddAndEditFavoriteActivity.class);
				intent.putExtra("type", "Edit");
				intent.putExtra("position", position);
				intent.putExtra("title", title);
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(MomentOrFavoriteDetailActivity.this,
						AddAndEidtMomentActivity.class);
				intent.putExtra("title", 2);
				intent.putExtra("position", position);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.img_right1:

			// Sets the static mark before the next screen starts. It joins "M" or "F" with the
			// unique id, so moment "5" becomes "M5".
			SelectPhotoActivity.selectMark = (type.equals("moment") ? "M" : "F")+uniqueId;
			Intent intent1 = new Intent(MomentOrFavoriteDetailActivity.this, SelectTemActivity.class);
				intent1.putExtra("from_private", fromPrivate);
				intent1.putExtra("album_name", title);
				startActivity(intent1);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.log("MomentDetail", "moment detail oncreat");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moment_detail);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 如果是空闲状态
        if (scrollState == SCROLL_STATE_IDLE) {
            // 获取可见的第一个条目的索引
        	savedFirstVisible = detailListView.getFirstVisiblePosition();
            // 获取第一个条目与listview顶部的距离
        	savedTopOffset = null == detailListView.getChildAt(0) ? 0 : detailListView.getChildAt(0).getTop();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, and restores the last saved position.
		detailListView.setSelectionFromTop(savedFirstVisible, savedTopOffset);
	}
}
