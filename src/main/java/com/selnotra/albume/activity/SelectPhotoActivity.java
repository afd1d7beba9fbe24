/*
 * Lets the user pick photos for an album template from moments, favorites and a full timeline,
 * then hands a chosen subset to the print editor. initData reads the template and album from the
 * intent, loads the three sources from DataWorker and fills the lists and collapsible sections.
 * The timeline picker is opened with request code 801 or 291 after the static lists are set for
 * it. onActivityResult merges the photos it returns into the PhotoSelectAdapter selection. On
 * Next, goToPrintEdit either reduces the selection with choosePhotos and starts PrintEditActivity
 * or, when a photo has no local path, starts a background load first.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.CacheCleaner;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.NestedListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectPhotoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static lists set just before SelectTimelinePhotoActivity is started: selectedEntities gets
	 * the source photos and timelineEntities the current selection list, so both must be
	 * reassigned before every launch.
	 */
	public static List<MetadataEntity> selectedEntities;
	public static List<MetadataEntity> timelineEntities;
	
	/**
	 * Copied from the template's photo count in initData and shown in the too-many-photos message.
	 */
	public static int maxPhotoCount;
	public static String selectMark = "select_mark";

	String albumName; //相册名称
	int templateIndex;
	TemEntity template; //模板

	MomentListAdapter momentAdapter; 
	FavoriteListAdapter favoriteAdapter; 
	/**
	 * Copy of timelineResult taken when the picker is launched with code 291; the result handler
	 * compares it with the returned list to find photos that were dropped.
	 */
	ArrayList<MetadataEntity> timelineSelection;

	Boolean visibleFlag;
	public ArrayList<MetadataEntity> timelineResult;

	private boolean fromPrivate;

	private TextView titleView;
	private ImageView backButton;

	private LinearLayout momentLayout;
	private LinearLayout favoriteLayout;
	private LinearLayout timelineLayout;
	private ImageView momentArrow;
	private ImageView favoriteArrow;
	TextView countView;

	TextView photoNumView;
	private LinearLayout nextLayout;

	NestedListView momentListView;
	NestedListView favoriteListView;

	RecyclerView photoRecycler;
	LinearLayout selectedLayout;

	long deviceId;//设备ID

	private List<MomentEntity> momentList = new ArrayList<MomentEntity>();//多个片刻
	private List<FavoriteEntity> favoriteList = new ArrayList<FavoriteEntity>();//多个最爱

	ArrayList<MetadataEntity> photoList = new ArrayList<MetadataEntity>();
	private ArrayList<MetadataEntity> timelinePhotoList = new ArrayList<MetadataEntity>();

	private int totalPhotoCount = 0;

	int photoNum = 0;

	Point thumbSize = new Point(240, 240);
	BoxPool photoLoader;

	Handler loadingHandler;
	ExecutorService threadPool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo);

		initViews();
		initData();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.select_photos);
		backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);
		momentLayout = (LinearLayout) findViewById(R.id.printMoment_ll);
		favoriteLayout = (LinearLayout) findViewById(R.id.printFavorite_ll);
		timelineLayout = (LinearLayout) findViewById(R.id.printTimeline_ll);
		momentArrow = (ImageView) findViewById(R.id.pMArr_iv);
		favoriteArrow = (ImageView) findViewById(R.id.pFArr_iv);
		countView = (TextView) findViewById(R.id.pTNumber_tv);
		photoNumView = (TextView) findViewById(R.id.photoNum_tv);
		nextLayout = (LinearLayout) findViewById(R.id.next_ll);

		momentListView = (NestedListView) findViewById(R.id.momen_nrv);
		ViewGroup.LayoutParams params1 = momentListView.getLayoutParams();
		params1.height = MyApplication.getScreenHeight();
		momentListView.setLayoutParams(params1);

		favoriteListView = (NestedListView) findViewById(R.id.favorite_nrv);
		ViewGroup.LayoutParams params2 = favoriteListView.getLayoutParams();
		params2.height = MyApplication.getScreenHeight();
		favoriteListView.setLayoutParams(params2);

		photoRecycler = (RecyclerView) findViewById(R.id.photo_rv);
		selectedLayout = (LinearLayout) findViewById(R.id.selected_ll);
	}

	private void initData() {
		fromPrivate = getIntent().getBooleanExtra("from_private", false);
		
		albumName = getIntent().getStringExtra("album_name");
		// Defaults to -1 when the extra is missing; the value is forwarded unchanged as position
		// to PrintEditActivity.
		templateIndex = getIntent().getIntExtra("tem_index", -1);
		template = (TemEntity) getIntent().getSerializableExtra("tem_tem");
		// Requires the tem_tem extra; a missing template makes this call fail.
		photoNum = template.getPhotoNum();
		// 设置全局总照片数以便显示提示信息
		maxPhotoCount = photoNum;
		
		// 添加片刻，获取片刻列表
		momentList.addAll(DataWorker.getInstance().getMomentManager().getList());
		// 添加最爱，获取最爱列表
		favoriteList.addAll(DataWorker.getInstance().getFavoriteManager().getList());
		// 添加时间线
		timelinePhotoList.addAll(DataWorker.getInstance().getTimelineManager()
				.getPhotoList());
		// The count shown is the timeline size, taken before moments or favorites are filtered.
		totalPhotoCount = timelinePhotoList.size();
		countView.setText(totalPhotoCount + "");

		// Outside private mode, the first favorite whose unique id is "1" is dropped; only that
		// first match is removed.
		if (!fromPrivate) {
			int index = -1;
			for (int i = 0; i < favoriteList.size(); i++) {
				if ("1".equals(favoriteList.get(i).getUniqueId())) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				favoriteList.remove(index);
			}
		}

		// Iterates backwards so that removing an empty moment does not shift the indexes still to
		// be visited.
		for (int i = momentList.size() - 1; i >= 0; i--) {
			MomentEntity tmp = momentList.get(i);
			if (tmp.getList().size() == 0) {
				momentList.remove(i);
			}
		}
		// Same backward removal for favorites that hold no photos.
		for (int i = favoriteList.size() - 1; i >= 0; i--) {
			FavoriteEntity tmp = favoriteList.get(i);
			if (tmp.getList().size() == 0) {
				favoriteList.remove(i);
			}
		}

		photoRecycler.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		photoRecycler.setLayoutManager(linearLayoutManager);
		photoRecycler.setItemAnimator(new DefaultItemAnimator());

		// The adapter starts from photoList, which is also handed to the timeline picker as
		// timelineEntities.
		selectedAdapter = new PhotoSelectAdapter(this, photoList);
		photoRecycler.setAdapter(selectedAdapter);

		// photoNum is passed twice to fill the format's second and third placeholders.
		photoNumView.setText(getString(R.string.select_photo_number_format,
				selectedAdapter.getSelectedCount(), photoNum, photoNum));

		momentAdapter = new MomentListAdapter(this, momentList);
		momentListView.setAdapter(momentAdapter);
		favoriteAdapter = new FavoriteListAdapter(this, favoriteList);
		favoriteListView.setAdapter(favoriteAdapter);

		// Each section's expanded state is stored as a Boolean tag on its header layout; it is set
		// here before the click listeners are attached, because onClick unboxes it.
		if (momentAdapter.getCount() == 0) {
			momentListView.setVisibility(View.GONE);
			momentLayout.setTag(false);
			momentArrow.setImageResource(R.drawable.print_arr_down);
		} else {
			momentListView.setVisibility(View.VISIBLE);
			momentLayout.setTag(true);
			momentArrow.setImageResource(R.drawable.print_arr_up);
		}

		if (favoriteAdapter.getCount() == 0) {
			favoriteListView.setVisibility(View.GONE);
			favoriteLayout.setTag(false);
			favoriteArrow.setImageResource(R.drawable.print_arr_down);
		} else {
			favoriteListView.setVisibility(View.VISIBLE);
			favoriteLayout.setTag(true);
			favoriteArrow.setImageResource(R.drawable.print_arr_up);
		}

		momentLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		timelineLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);

		// Runs only if timelineResult already holds photos: it reopens the picker with code 291,
		// shares timelineResult as the source and photoList as the selection, and keeps a copy in
		// timelineSelection for the result handler.
		if (timelineResult != null && timelineResult.size() > 0) {
			Intent intent = new Intent(this, SelectTimelinePhotoActivity.class);
			selectedEntities = timelineResult;
			timelineEntities = photoList;
			if (timelineSelection == null) {
				timelineSelection = new ArrayList<MetadataEntity>();
			}
			timelineSelection.clear();
			timelineSelection.addAll(timelineResult);
			startActivityForResult(intent, 291);
		}
	}

	PhotoSelectAdapter selectedAdapter;

 //进入打印编辑界面，照片未在本地时先加载
	private void goToPrintEdit() {
		Intent intent = new Intent(this, PrintEditActivity.class);

		// A new list filled from the adapter's selection, which choosePhotos then works on.
		pickedEntities = new ArrayList<MetadataEntity>();
		pickedEntities.addAll(selectedAdapter.getSelectedList());
		// Null entries count as present; a single photo with a missing or empty local path sends
		// the whole selection to startLoadingPhotos instead.
		if (allHaveLocalPaths(pickedEntities)) {
			choosePhotos();

			// The temp album directory is cleared only after choosePhotos has built
			// chosenEntities.
			CacheCleaner.clearAll(MyApplication.getAppContext(), AppConfig.albumTempDir);
			intent.putExtra("title", albumName);
			intent.putExtra("position", templateIndex);
			intent.putExtra("tem", template);
			// For a template needing at least one photo, chosenEntities holds exactly that many
			// entries, padded with nulls when too few were picked, while pickedEntities carries
			// the full selection.
			intent.putExtra("metaDataEntities", (Serializable) chosenEntities);
			intent.putExtra("selectedMetaDataEntities", (Serializable) pickedEntities);
			startActivity(intent);
		} else {
			startLoadingPhotos(pickedEntities);
		}
	}

	List<MetadataEntity> pickedEntities;
	List<MetadataEntity> chosenEntities;
 //按拍摄时间分组，从选中的照片中挑出模板所需数量的照片
	public void choosePhotos() {
		chosenEntities = new ArrayList<MetadataEntity>();

		// 如果用户选择的照片不够数量，则全部选择
		if (pickedEntities.size() <= template.getPhotoNum()) {
			chosenEntities.addAll(pickedEntities);
			int size = chosenEntities.size();
			// Example: a 5-photo template with 3 picks adds 2 nulls, so the editor gets one entry
			// per slot.
			int needed = template.getPhotoNum() - size;
			for (int i = 0; i < needed; i++) {
				chosenEntities.add(null);
			}
			return;
		}

		List<List<MetadataEntity>> clusters = new ArrayList<List<MetadataEntity>>();

		List<MetadataEntity> tmpList = null;
		// Splits the picks into runs: a photo joins the current run when its timestamp is at most
		// 2000 units after the previous photo in list order, and otherwise starts a new run.
		// Example: timestamps 0, 1500, 3000 and 9000 give the runs [0, 1500, 3000] and [9000],
		// because each gap is measured against the neighbour, not the start of the run.
		for (int i = 1; i < pickedEntities.size(); i++) {
			// The first run is created on the first pass and seeded with photo 0, so tmpList is
			// already set when the comparison below runs.
			if (i == 1) {
				tmpList = new ArrayList<MetadataEntity>();
				tmpList.add(pickedEntities.get(i - 1));
				clusters.add(tmpList);
			}

			if (pickedEntities.get(i).getTimestamp()
					- pickedEntities.get(i - 1).getTimestamp() <= 2000) {
				tmpList.add(pickedEntities.get(i));
				continue;
			}

			tmpList = new ArrayList<MetadataEntity>();
			clusters.add(tmpList);
			tmpList.add(pickedEntities.get(i));
		}
		
		// Orders the runs by size, largest first, by swapping pairs; runs of equal size may change
		// their relative order.
		for (int i = 0; i < clusters.size(); i++) {
			for (int j = i + 1; j < clusters.size(); j++) {
				if (clusters.get(i).size() < clusters.get(j).size()) {
					List<MetadataEntity> t = clusters.get(i);
					clusters.set(i, clusters.get(j));
					clusters.set(j, t);
				}
			}
		}
	
		// With at least as many runs as slots, one photo is taken from each of the largest runs,
		// the middle one at index size/2. Example: runs of sizes 3, 2, 1 and 1 with 3 slots give
		// indexes 1, 1 and 0 of the first three runs.
		if (clusters.size() >= template.getPhotoNum()) {
			for (int i = 0; i < clusters.size(); i++) {
				chosenEntities.add(clusters.get(i).get(clusters.get(i).size() / 2));
				if (chosenEntities.size() == template.getPhotoNum()) {
					break;
				}
			}
		} else {
			// Otherwise every run gives its first photo, then the remaining photos of the runs,
			// largest run first, fill the rest. Example: 5 slots and runs of sizes 4 and 2 take
			// both first photos, then three more from the 4-run, making 5. Because the picks
			// outnumber the slots here, filling always reaches the slot count.
			for (int i = 0; i < clusters.size(); i++) {
				chosenEntities.add(clusters.get(i).get(0));
			}

			outer: for (List<MetadataEntity> cluster : clusters) {
				for (MetadataEntity photo : cluster.subList(1, cluster.size())) {
					chosenEntities.add(photo);
					if (chosenEntities.size() == template.getPhotoNum()) {
						break outer;
					}
				}
			}
		}

		// Bubble sort by ascending timestamp so the chosen photos reach the editor in shooting
		// order; no nulls occur here, since padding happens only in the early-return branch.
		for (int times = 0; times < chosenEntities.size(); times++) {
			for (int i = 0; i < chosenEntities.size() - times - 1; i++) {
				if (chosenEntities.get(i).getTimestamp() > chosenEntities.get(i + 1).getTimestamp()) {
					MetadataEntity tmp = chosenEntities.get(i);
					chosenEntities.set(i, chosenEntities.get(i + 1));
					chosenEntities.set(i + 1, tmp);
				}
			}
		}
	}

	/**
	 * Returns true for an empty list.
	 */
	private boolean allHaveLocalPaths(List<MetadataEntity> entities) {
		for (MetadataEntity entity : entities) {
			if (entity != null) {
				if (entity.getLocalPath() == null || entity.getLocalPath().equals("")) {
					return false;
				}
			}
		}
		return true;
	}

	private void startLoadingPhotos(final List pickedEntities) {
		final Dialog progressDialog = new LoadingDialogBuilder(this).setMessage(
				getString(R.string.loading)).create();
		progressDialog.show();
	
		// A new pool of 10 threads, a BoxPool and the stored device id are set on the activity on
		// each call, before the loading thread starts.
		threadPool = Executors.newFixedThreadPool(10);
		photoLoader = new BoxPool();
		deviceId = Preference.getLong(SharedPreferencesKey.DeviceId);

		// The progress dialog is passed to LoadingDoneCallback and is not dismissed here.
		loadingHandler = new LoadingDoneCallback(this, progressDialog);

		new Thread(new LoadPhotosTask(this, pickedEntities)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a back press, leave the selection and the counter
		// untouched.
		if (resultCode == RESULT_OK) {
			List resultList = data.getParcelableArrayListExtra("metadata_list");
			selectedLayout.setVisibility(View.VISIBLE);

			switch (requestCode) {
			case 801:
				// Code 801 comes from the timeline row: the returned list replaces the whole
				// selection.
				selectedAdapter.selectedList.clear();
				selectedAdapter.selectedList.addAll(resultList);
				selectedAdapter.notifyDataSetChanged();
				break;
			case 291:

				// Code 291: an empty or missing result means every photo offered from
				// timelineResult was deselected, so all of them are removed from the selection.
				if (resultList == null || resultList.size() == 0) {
					for (int i = 0; i < timelineSelection.size(); i++) {
						selectedAdapter.removePhoto(timelineSelection.get(i));
					}
					break;
				}
				// The backward pass leaves in timelineSelection only the photos missing from the
				// result, matched by unique id, and those are then removed from the adapter.
				// Example: offering A, B and C and getting back A and C leaves B to remove.
				for (int i = timelineSelection.size() - 1; i >= 0; i--) {
					MetadataEntity tmpM = timelineSelection.get(i);
					for (int j = 0; j < resultList.size(); j++) {
						if (tmpM.getUniqueId().equals(((MetadataEntity) resultList.get(j)).getUniqueId())) {
							timelineSelection.remove(i);
							break;
						}
					}
				}
				for (int i = 0; i < timelineSelection.size(); i++) {
					selectedAdapter.removePhoto(timelineSelection.get(i));
				}

				// Returned photos not yet in the selection are added; duplicateFound is read and
				// reset afterwards so the toast shows once per result.
				for (int i = 0; i < resultList.size(); i++) {
					MetadataEntity tmp = (MetadataEntity) resultList.get(i);
					if (!selectedAdapter.containsPhoto(tmp)) {
						selectedAdapter.addPhoto(tmp);
					}
				}

				if (selectedAdapter.duplicateFound) {
					selectedAdapter.duplicateFound = false;
					Toast.makeText(this, "已为您剔除重复照片", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}

			// Re-sorts by timestamp after every change; this is skipped when the selection is
			// empty.
			if (selectedAdapter.getSelectedCount() != 0) {
				selectedAdapter.sortByTimestamp();
			}

			photoNumView.setText(getString(R.string.select_photo_number_format,
					selectedAdapter.getSelectedCount(), photoNum, photoNum));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.printMoment_ll:
			// The tag set in initData tells whether the list is expanded; collapsing is always
			// allowed, but expanding an empty list only shows a toast.
			visibleFlag = (Boolean) momentLayout.getTag();
			if (visibleFlag) {
				momentListView.setVisibility(View.GONE);
				momentLayout.setTag(false);
				momentArrow.setImageResource(R.drawable.print_arr_down);
			} else {
				if (momentAdapter.getCount() == 0) {
					Toast.makeText(this,
							"您的片刻空空如也。当您拍摄了照片后，片刻会自动出现。",
							Toast.LENGTH_LONG).show();
					break;
				}
				momentListView.setVisibility(View.VISIBLE);
				momentLayout.setTag(true);
				momentArrow.setImageResource(R.drawable.print_arr_up);
			}
			break;
		case R.id.printFavorite_ll:
			// Same toggle as for moments, using the favorites header's tag.
			visibleFlag = (Boolean) favoriteLayout.getTag();
			if (visibleFlag) {
				favoriteListView.setVisibility(View.GONE);
				favoriteLayout.setTag(false);
				favoriteArrow.setImageResource(R.drawable.print_arr_down);
			} else {
				if (favoriteAdapter.getCount() == 0) {
					Toast.makeText(this,
							"您的最爱空空如也。您可以将喜爱的照片加入到最爱中。",
							Toast.LENGTH_LONG).show();
					break;
				}
				favoriteListView.setVisibility(View.VISIBLE);
				favoriteLayout.setTag(true);
				favoriteArrow.setImageResource(R.drawable.print_arr_up);
			}
			break;
		case R.id.printTimeline_ll:
			if (timelinePhotoList.size() == 0) {
				Toast.makeText(this,
						"您的照片空空如也。让我们用照片记录生活的精彩吧！",
						Toast.LENGTH_LONG).show();
				break;
			}
			Intent intent = new Intent(this, SelectTimelinePhotoActivity.class);
			// The static handoff fields must be set before the launch, since this intent carries
			// no extras.
			selectedEntities = timelinePhotoList;
			timelineEntities = photoList;
			startActivityForResult(intent, 801);
			break;
		case R.id.next_ll:
			// A count above the template's photo number is refused with a dialog; fewer picks are
			// allowed and are later padded with nulls in choosePhotos.
			if (selectedAdapter.getSelectedCount() > template.getPhotoNum()) {
				new SimpleDialogBuilder(this).setTitle(getString(R.string.remind))
						.setMessage("图片最多只能选择" + maxPhotoCount + "张！")
						.setPositiveButton(getString(R.string.ok), new RemindOkListener(this)).show();
			} else {
				goToPrintEdit();
			}
			break;
		default:
			break;
		}
	}
}
