/*
 * Grid screen where the user picks photos, up to SelectPhotoActivity.maxPhotoCount. It works
 * directly on SelectPhotoActivity's static lists. The grid shows its selectedEntities minus type-1
 * entries, and its timelineEntities seeds the picked count. A single tap toggles a photo, but a
 * new pick is refused when the limit is reached or when BitmapUtils.isLargeImage rejects the file.
 * A rejected file shows a warning that closes itself after three seconds. The back button returns
 * the adapter's picked list as "metadata_list". A double tap opens SelectSingleViewActivity with
 * this class's TAG extra, so that screen pages over SelectPhotoActivity.selectedEntities.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder2;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.dragGridView.DoubleClickGridView;
import com.selnotra.albume.widget.view.dragGridView.OnItemDoubleClickListener;
import com.selnotra.albume.widget.view.dragGridView.OnItemSingleTapListener;

import java.util.ArrayList;
import java.util.List;

public class SelectTimelinePhotoActivity extends BaseActivity implements OnClickListener, OnItemSingleTapListener,
		OnItemDoubleClickListener {
	private ImageView backButton;
	private TextView titleView;
	private TextView countView;

	DoubleClickGridView photoGrid;

	private SelectTimelinePhotoAdapter photoAdapter;
	private List photoEntities = new ArrayList(), selectedEntities;

	/**
	 * Count of picked photos; the tap handler changes it together with the adapter's picked list
	 * and the "count/max" label.
	 */
	public int selectedCount;

	/**
	 * A square one third of the screen width on each side, e.g. 360 x 360 on a 1080 px screen.
	 */
	Point thumbSize = new Point(MyApplication.getScreenWidth() / 3, MyApplication.getScreenWidth() / 3);

	public static final String TAG = SelectTimelinePhotoActivity.class.getSimpleName();

	List gridEntities;
	private Dialog warningDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_timeline_photo);

		initViews();
		initData();
	}

	/**
	 * Schedules a dismiss only for a dialog that is showing, running DismissDialogRunnable2 3000
	 * ms later through a Handler on the calling thread's looper.
	 */
	private void dismissDialogLater(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			new Handler().postDelayed(new DismissDialogRunnable2(this, dialog), 3000L);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.select_photos);

		backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);

		countView = (TextView) findViewById(R.id.btn_right);

		photoGrid = (DoubleClickGridView) findViewById(R.id.photo_gv);

		warningDialog = new LoadingDialogBuilder2(SelectTimelinePhotoActivity.this).setImageRes(
				R.drawable.cards_down_success).setMessage(getString(R.string.print_select_photo_pixel_insufficient))
				.create();
	}

	private void initData() {
		// These are the same list objects as SelectPhotoActivity's statics, so removing entries
		// below also changes SelectPhotoActivity.selectedEntities.
		selectedEntities = SelectPhotoActivity.timelineEntities;
		photoEntities = SelectPhotoActivity.selectedEntities;

		// A missing list counts as zero picks.
		selectedCount = selectedEntities == null ? 0 : selectedEntities.size();

		countView.setText(selectedCount + "/" + SelectPhotoActivity.maxPhotoCount);

		// drop entries of type 1 from the grid
		for (int i = photoEntities.size() - 1; i >= 0; i--) {
			// Walks backwards so each removal leaves the indexes still to be checked unchanged.
			if (((MetadataEntity) photoEntities.get(i)).getType() == 1) {
				photoEntities.remove(i);
			}
		}

		photoAdapter = new SelectTimelinePhotoAdapter(this, photoEntities, selectedEntities);

		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnSingleTapListener(this);
		photoGrid.setOnDoubleClickListener(this);

		// From here on, selectedEntities points at the adapter's own list, the list the tap
		// handler edits.
		selectedEntities = photoAdapter.getSelectedPhotos();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			Intent intent = new Intent();
			// The adapter's list must be an ArrayList of Parcelable items for this cast and extra
			// to work.
			intent.putParcelableArrayListExtra("metadata_list", (ArrayList) photoAdapter.getSelectedPhotos());

			setResult(RESULT_OK, intent);

			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSingleTap(View v, int position) {
		// Taps outside the current grid range are ignored, including any left over after type-1
		// entries were removed.
		if (position >= 0 && position < photoEntities.size()) {
			boolean isChecked = photoAdapter.isChecked(position);

			if (!isChecked) {
				// With a maximum of 20 and 20 already picked, a tap on an unpicked photo shows the
				// limit dialog instead.
				if (selectedCount < SelectPhotoActivity.maxPhotoCount) {
					// Only files BitmapUtils.isLargeImage accepts are added; others show the
					// warning and the count stays the same.
					if (BitmapUtils.isLargeImage(((MetadataEntity) photoEntities.get(position)).getLocalPath())) {
						selectedCount++;
						photoAdapter.getSelectedPhotos().add((MetadataEntity) photoEntities.get(position));
						photoAdapter.setChecked(position, !isChecked);
					} else {
						warningDialog.show();

						dismissDialogLater(warningDialog);
					}

				} else {
					new SimpleDialogBuilder(SelectTimelinePhotoActivity.this)
							.setTitle(getString(R.string.remind))
							.setMessage(
									String.format(getString(R.string.print_select_photo_num),
											SelectPhotoActivity.maxPhotoCount))
							.setNegativeButton(getString(R.string.ok), new DialogConfirmListener(this)).show();
				}
			} else {
				selectedCount -= 1;
				// Removal goes by equals, taking out the first matching entry in the picked list.
				photoAdapter.getSelectedPhotos().remove(photoEntities.get(position));
				photoAdapter.setChecked(position, !isChecked);
			}

			// The label and grid refresh after every in-range tap, even when the pick was refused.
			countView.setText(selectedCount + "/" + SelectPhotoActivity.maxPhotoCount);

			photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemDoubleClick(View v, int position) {

		// The position is checked against gridEntities and passed on as "data_point".
		if (position >= 0 && position < gridEntities.size()) {
			Intent intent = new Intent(this, SelectSingleViewActivity.class);
			intent.putExtra(SelectTimelinePhotoActivity.TAG, true);
			intent.putExtra("data_point", position);
			startActivity(intent);
		}
	}
}
