/*
 * Activity screen that creates a new user album or edits an existing one. loadData collects the
 * lowercase titles of the user's albums plus reserved names for duplicate checks, then reads the
 * "type" and "position" extras to decide between new and edit mode. The add-photo buttons open
 * FavoriteAddPhotosActivity; its results come back in onActivityResult, which updates metadataList
 * and the pending selectedIds and removedIds lists. The OK button saves through saveNewFavorite or
 * saveEditedFavorite (and, for edits, saveChanges). The modified flag decides whether cancel or
 * back reports RESULT_OK, and initViews must run before loadData because loadData uses the views
 * it finds.
 */
package com.selnotra.albume.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datamanager.FavoriteManager;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.IUIFavorite;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.button.SwitchButton;
import com.selnotra.albume.widget.view.button.SwitchButtonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 新建相册或者修改相册名称时，跳转到这个Activity。
 */
@SuppressLint({ "InflateParams", "DefaultLocale" })
public class AddAndEditFavoriteActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleView;	
	private TextView leftButton;
	private TextView rightButton;
	private RelativeLayout addPhotoButton;
	private RelativeLayout addPhotoEditButton;
	private RelativeLayout deletePhotoButton;
	private LinearLayout editLayout;
	private RelativeLayout deleteButton;
	private LinearLayout privateLockLayout; 
	private DataWorker dataWorker = DataWorker.getInstance();

	EditText titleEdit;
	GridView photoGrid;
	SwitchButton privateSwitch;
	ImageView warningIcon;
	FavoriteManager favoriteManager;
	LayoutInflater inflater;

	// Working list of photo entries for the album; each add or remove below changes it and then
	// calls refreshPhotos, and it is sent to the picker as "noList".
	List metadataList = new ArrayList();
	private List initialMetadata = new ArrayList();
	// Media ids added during this visit but not yet saved; saveChanges applies them and then
	// empties the list.
	private List<String> selectedIds = new ArrayList<String>();
	// Media ids to be taken out of the album on save; a request-3 result replaces the whole list.
	List<String> removedIds = new ArrayList<String>();
	// Positions in metadataList to remove, taken from the request-3 result.
	private List<Integer> deletePositions = new ArrayList<Integer>();
	private List favorites; 
	private List existingTitles; 
	private MetadataEntity currentMetadata;
	
	Point photoSize = new Point(MyApplication.getScreenWidth() / 4, MyApplication.getScreenWidth() / 4);
	private String mode; 
	int position; 
	private String originalTitle;
	private FavoritePhotoAdapter favoriteAdapter;
	private String uniqueId;
	// Reacts to the private-album lock switch, which is only wired up for the album whose id is
	// "1".
	private SwitchButtonListener switchListener = new FavoriteLockListener(this);
	// Set after photos are added in edit mode or removed with the delete button, so that cancel
	// and back still return RESULT_OK and the caller can see the album changed.
	private boolean modified = false;

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		
		titleEdit = (EditText) findViewById(R.id.add_title);
		warningIcon = (ImageView) findViewById(R.id.add_warning);
		titleEdit.addTextChangedListener(new FavoriteTitleWatcher(this));
		leftButton = (TextView) findViewById(R.id.btn_left);
		leftButton.setText(R.string.bar_left_cancel);
		leftButton.setOnClickListener(this);
		
		rightButton = (TextView) findViewById(R.id.btn_right);
		rightButton.setText(R.string.bar_right_ok);	
		rightButton.setOnClickListener(this);
		
		addPhotoButton = (RelativeLayout) findViewById(R.id.favorite_btn_add_photo);
		addPhotoEditButton = (RelativeLayout) findViewById(R.id.favorite_btn_add_photo_edit);
		deletePhotoButton = (RelativeLayout) findViewById(R.id.favorite_btn_delete_photo);
		deleteButton = (RelativeLayout) findViewById(R.id.edit_favorite_delete);
		editLayout = (LinearLayout) findViewById(R.id.favorite_edit);
		
		photoGrid = (GridView) findViewById(R.id.add_photo_gridview);
		
		photoGrid.setOnItemClickListener(this);	
		// Default heading for new mode; loadData replaces it in edit mode.
		titleView.setText(R.string.new_favorite);
		addPhotoButton.setOnClickListener(this);
		addPhotoEditButton.setOnClickListener(this);
		deletePhotoButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		//隐私相册的Switch锁
		privateSwitch = (SwitchButton) findViewById(R.id.private_switch);
		privateLockLayout = (LinearLayout) findViewById(R.id.private_lock);	
	}

	/**
	 * 与DB层交互数据载入
	 */
	private void loadData() {
		
		favoriteManager = dataWorker.getFavoriteManager();
		favorites = favoriteManager.getList();
		//遍历当前用户所有的相册，获取相册名，忽略大小写存储到existingTitles
		existingTitles = new ArrayList();
		for (FavoriteEntity favoriteEntity : (List<FavoriteEntity>) favorites) {
			// Only albums whose unique id is longer than one character are collected here;
			// one-character ids are the built-in albums, whose names are covered by the reserved
			// list below.
			if (favoriteEntity.getUniqueId().length() > 1) {
				existingTitles.add(favoriteEntity.getTitle().toLowerCase());
			}
		}
		//增加预留相册名称（小写，与输入的比较方式一致）
		existingTitles.add("all");
		existingTitles.add("private");
		existingTitles.add("全部");
		existingTitles.add("私有");
		existingTitles.add("プライベート");
		
		
		Intent intent = getIntent();
		mode = intent.getStringExtra("type");
		position = intent.getIntExtra("position", 0);
		favoriteAdapter = new FavoritePhotoAdapter(this);
		
		if("Edit".equals(mode)){	
			//按钮显示
			titleView.setText(R.string.favorite_edit);
			editLayout.setVisibility(View.VISIBLE);
			addPhotoButton.setVisibility(View.GONE);
			//获取修改的相册的信息
			position = intent.getIntExtra("position", 0);
			// The "position" extra indexes the manager's list, so it must be a valid index or get
			// throws.
			IUIFavorite favorite = (IUIFavorite) favoriteManager.getList().get(position);
			//原相册名称处理
			originalTitle = intent.getStringExtra("title");
			titleEdit.setText(originalTitle);
			// Removing the album's own title lets the user save without renaming it; edit mode
			// therefore also needs a non-null "title" extra, or toLowerCase throws.
			existingTitles.remove(intent.getStringExtra("title").toLowerCase());
			//相册内的Metadata信息的获取
			if (favorite.getList() != null) {
				// metadataList now refers to the list object returned by the album, while
				// initialMetadata receives its own copy of the entries.
				metadataList = favorite.getList(); 
				initialMetadata.addAll(metadataList);
			}
			uniqueId = favorite.getUniqueId();
			//隐私相册锁的显示处理
			if("1".equals(uniqueId)){
				privateLockLayout.setVisibility(View.VISIBLE);
				String flag = Preference.getString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM);
				privateSwitch.setState(flag.equals("open"));
				privateSwitch.setOnStateChangedListener(switchListener);
			}
			//默认相册不可修改名称与删除操作
			if(favorite.getUniqueId().length() == 1){
				titleEdit.setEnabled(false);
				deleteButton.setVisibility(View.GONE);
			}	
		}	else{
			deleteButton.setVisibility(View.GONE);
		}
				
		addPhotoButton.setVisibility(View.GONE);
        photoGrid.setAdapter(favoriteAdapter);
		refreshPhotos();
	}
/**
 * 通知刷新GridView
 */
	final void refreshPhotos() {
		favoriteAdapter.notifyDataSetChanged();
	}

	/**
	 * 新建相册时存储
	 */
	private void saveNewFavorite() {
		// A blank or whitespace-only title shows the warning icon and stops the save.
		if ("".equals(titleEdit.getText().toString().trim())) {
			warningIcon.setVisibility(View.VISIBLE);
			Toast.makeText(this, R.string.enter_title, Toast.LENGTH_SHORT).show();
			return;
		}
		if (existingTitles.contains(titleEdit.getText().toString().trim()
				.toLowerCase())) {
			Toast.makeText(this, R.string.tile_exist, Toast.LENGTH_SHORT).show();
			return;
		}
		IUIFavorite favorite = (IUIFavorite) favoriteManager.creatEntity();
		
		favorite.setTitle(titleEdit.getText().toString().trim());
		// A photo whose like value is 0 is set to 1 and saved before it joins the album, so every
		// photo in a new album ends up liked.
		for (IUIMetadata iuiMetadata : (List<IUIMetadata>)metadataList) {
			if(iuiMetadata.getLike() == 0){
				iuiMetadata.setLike(1);
				iuiMetadata.updateLike();
			}
			favorite.add(iuiMetadata);
		}
		favorite.update();
		
		setResult(RESULT_OK);
		// Disabling OK before finish stops a second tap from saving the album twice.
		rightButton.setEnabled(false);
		finish();
	}

	/**
	 * 编辑相册时存储
	 */
	private void saveEditedFavorite() {
		if ("".equals(titleEdit.getText().toString().trim())) {
			warningIcon.setVisibility(View.VISIBLE);
			Toast.makeText(this, R.string.enter_title, Toast.LENGTH_SHORT).show();
			return;
		}
		if (existingTitles.contains(titleEdit.getText().toString().trim()
				.toLowerCase())) {
			Toast.makeText(this, R.string.tile_exist, Toast.LENGTH_SHORT).show();
			return;
		}
		
		((IUIFavorite)favorites.get(position)).setTitle(titleEdit.getText().toString().trim());
		saveChanges();
		
		setResult(RESULT_OK);
		rightButton.setEnabled(false);
		finish();

	}
	
	/**
	 * 隐私相册与其他用户相册的处理
	 */
	public void saveChanges(){
		// For each added id the action depends on the album: "0" only sets and saves the like
		// flag, "1" only sets the private flag, and any other album sets the like flag and also
		// adds the photo to the album. Removals are then deleted from the album, but the album is
		// saved with update only when its id is longer than one character. Finally the lists held
		// by the favorite and timeline managers are cleared.
		IUIFavorite favorite = (IUIFavorite) favorites.get(position);
		for (String metadata : selectedIds) {
			currentMetadata = MetadataDBHelper.getInstance().getByMediaId(metadata);
			if("0".equals(favorite.getUniqueId())){
				currentMetadata.setLike(1);
				currentMetadata.updateLike();
			}else if("1".equals(favorite.getUniqueId())){
				currentMetadata.setPrivate(1);
				currentMetadata.updatePrivate();
			}else{
				currentMetadata.setLike(1);
				currentMetadata.updateLike();
				favorite.add(currentMetadata);
			}		
		}
		selectedIds.clear();

		for (String metaId : removedIds) {
			currentMetadata = MetadataDBHelper.getInstance().getByMediaId(metaId);
			favorite.delete(currentMetadata);
		}
		
		if (favorite.getUniqueId().length() > 1) {  
			favorite.update();
		} 
		removedIds.clear();
		
		dataWorker.getFavoriteManager().clearList();
		dataWorker.getTimelineManager().clearList();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 新建相册跳转
		case 1:
			if (resultCode == RESULT_OK) {
				// New-album picker result: selectedIds is replaced, and each id is looked up and
				// appended to metadataList.
				selectedIds = (List<String>)data.getSerializableExtra("selectedList");
				for (String metadata : selectedIds) {
					currentMetadata = MetadataDBHelper.getInstance().getByMediaId(metadata);
					metadataList.add(currentMetadata);
				}
				refreshPhotos();
			}
			break;
		//编辑相册与相册内加照片跳转
		case 2:
			if (resultCode == RESULT_OK) {				
				// Edit-mode picker result: new ids are added to the pending additions and their
				// entries are appended to the grid list.
				List<String> newIds = (List<String>)data.getSerializableExtra("selectedList");
				selectedIds.addAll(newIds);
				modified = true;
				for (String metadata : newIds) {
					currentMetadata = MetadataDBHelper.getInstance().getByMediaId(metadata);
					metadataList.add(currentMetadata);
				}
				refreshPhotos();
				
				// Ids that are both added and pending removal are dropped from removedIds, so a
				// photo removed and then re-added is not deleted on save; for example, removedIds
				// [a, b] and a new pick of [b] leave [a].
				List<String> add_delete_repeat_list = new ArrayList<String>();
				for (int i = 0; i < selectedIds.size(); i++) {
					for (int j = 0; j < removedIds.size(); j++) {
						if(selectedIds.get(i).equals(removedIds.get(j))){
							add_delete_repeat_list.add(removedIds.get(j));
						}
					}
				}
				removedIds.removeAll(add_delete_repeat_list);
			}
			break;
		//编辑相册内删除照片跳转
		case 3:
			if (resultCode == RESULT_OK) {
				// The delete picker returns the ids under "selectedList" and their grid positions
				// under "a".
				removedIds = (List<String>) data.getSerializableExtra("selectedList");
				deletePositions = (List<Integer>)data.getSerializableExtra("a");
				// Positions are removed from highest to lowest so earlier removals do not shift
				// the indexes still to be removed; for example, [1, 4] removes index 4 and then
				// index 1. The int cast selects remove by index, not remove by object.
				Collections.sort(deletePositions, new DescendingIntegerComparator(this));
				for (int i = 0; i < deletePositions.size(); i++) {
					metadataList.remove((int)deletePositions.get(i));
				}
				refreshPhotos();
			}
			break;			
		//隐私相册锁
		case 22:
				switch (resultCode) {
				case RESULT_OK:
					Preference.putString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM, "open");
					privateSwitch.setState(true);
					Toast.makeText(this, R.string.lock_open_prompt,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					Preference.putString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM, "close");
					privateSwitch.setState(false);
					break;
				}			
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			if(modified){
				setResult(RESULT_OK);
			}
			finish();
			break;			

		case R.id.btn_right:
			if ("Edit".equals(mode)) {
				saveEditedFavorite();
			} else {
				saveNewFavorite();
			}
			break;

		// 新建相册增加照片
		case R.id.favorite_btn_add_photo:
			Intent gIntent = new Intent(this, FavoriteAddPhotosActivity.class);
			// The picker gets the "from_private" flag for the built-in albums "0" and "1"; in new
			// mode uniqueId is null and the flag is not set.
			if("1".equals(uniqueId) || "0".equals(uniqueId)){
				gIntent.putExtra("from_private", true);
			}
			gIntent.putExtra("operation_type", "Add");
			gIntent.putParcelableArrayListExtra("noList",(ArrayList)metadataList);
			startActivityForResult(gIntent, 1);	
			break;
			
		// 编辑相册增加照片
		case R.id.favorite_btn_add_photo_edit:
			Intent addIntent = new Intent(this, FavoriteAddPhotosActivity.class);
			if("1".equals(uniqueId) || "0".equals(uniqueId)){
				addIntent.putExtra("from_private", true);
			}
			addIntent.putExtra("position", position);
			addIntent.putParcelableArrayListExtra("noList",(ArrayList)metadataList);
			
			startActivityForResult(addIntent, 2);
			break;
		// 删除照片
		case R.id.favorite_btn_delete_photo:
			// Does nothing when there are no stored positions; otherwise it removes them from
			// highest to lowest and clears them.
			if (deletePositions == null || deletePositions.size() == 0)
				break;	
	          modified = true;
				Collections.sort(deletePositions, new DescendingIntegerComparator(this));
				for (int i = 0; i < deletePositions.size(); i++) {
					metadataList.remove((int)deletePositions.get(i));
				}
				refreshPhotos();
				List<String> delete_repeat_list = new ArrayList<String>();
				for (int i = 0; i < removedIds.size(); i++) {
					for (int j = 0; j < selectedIds.size(); j++) {
						if(removedIds.get(i).equals(selectedIds.get(j))){
							delete_repeat_list.add(selectedIds.get(j));
						}
					}
				}
				deletePositions.clear();
				break;	
		// 删除相册
		case R.id.edit_favorite_delete:
			// The confirming "ok" text sits on the negative button with FavoriteDeleteListener,
			// and cancel sits on the positive button with no listener.
			new SimpleDialogBuilder(this)
					.setTitle(getString(R.string.delete_favorite_title))
					.setMessage(getString(R.string.delete_favorite_remind))		
					.setNegativeButton(
							getString(R.string.ok),	new FavoriteDeleteListener(this))
					.setPositiveButton(getString(R.string.cancle), null)
					.create().show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_add_edit);
		initViews();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	 /**
     * 拦截返回键：有修改时返回RESULT_OK，然后关闭页面
     */
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Only the first back-key event is handled here, and returning true consumes it;
	        // repeats and other keys go to the default handling.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	        	 if(modified){
				  setResult(RESULT_OK);
	        	 }
	              finish();
	              return true;
	        	}else{
	             return super.onKeyDown(keyCode, event);
	        	}
	   }

}
