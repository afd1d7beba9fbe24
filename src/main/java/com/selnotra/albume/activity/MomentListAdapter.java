/*
 * List adapter that shows one row per moment with cover image, photo count, title, subtitle and a
 * check box. Each bind builds a filtered photo list for the row and gives it to a new click
 * listener, which opens the timeline screen, and a new check listener, which edits the shared
 * selection. Cover bitmaps load through the image loader, and a late load is routed back by
 * matching the cover path stored as the view tag. checkedStates is indexed like the moments list
 * and holds each row's check box state.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.widget.view.NestedListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MomentListAdapter extends BaseAdapter {

	private List			checkedStates;
	private List			moments;
	final SelectPhotoActivity	activity;

	public MomentListAdapter(SelectPhotoActivity selectphotoactivity, List list) {
		super();
		activity = selectphotoactivity;
		moments = list;
		checkedStates = new ArrayList();
		// Walks every moment once. It adds one false entry to checkedStates per moment, so index i
		// always matches moment i.
		Iterator iterator = list.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			MomentEntity momententity = (MomentEntity) iterator.next();
			// The moment whose "M" plus unique id equals the static selection mark supplies the
			// activity's timelineResult. A later match overwrites an earlier one.
			if (SelectPhotoActivity.selectMark.equals((new StringBuilder("M")).append(momententity.getUniqueId()).toString())) {
				selectphotoactivity.timelineResult = (ArrayList) momententity.getPhotoList();
			}
			checkedStates.add(Boolean.valueOf(false));
		} while (true);
	}

	public int getCount() {
		return moments.size();
	}

	public Object getItem(int i) {
		return getMoment(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public MomentEntity getMoment(int i) {
		return (MomentEntity) moments.get(i);
	}

	public View getView(final int position, View view, ViewGroup viewgroup) {
		AlbumViewHolder holder;
		// Rows are inflated once and then reused, and the holder rides on the view tag.
		if (view == null) {
			view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.album_item, viewgroup, false);
			holder = new AlbumViewHolder(activity, view);
			view.setTag(holder);
		} else {
			holder = (AlbumViewHolder) view.getTag();
		}
		// Nothing is bound while the nested list view is only measuring
		if ((viewgroup instanceof NestedListView)) {
			NestedListView nestedlistview = (NestedListView) viewgroup;
			if (nestedlistview.inMeasure) {
				return view;
			}
		}
		Log.e("abcd", (new StringBuilder()).append("M-").append(position).toString());
		final MomentEntity moment = (MomentEntity) moments.get(position);
		final ArrayList list = new ArrayList();
		list.addAll(moment.getList());
		// Removes type-1 entries, walking backwards so removing index m does not shift the entries
		// still to be checked. For example, with types [0,1,1], indices 2 then 1 are removed,
		// leaving [0].
		for (int m = -1 + list.size(); m >= 0; m--) {
			if (((IUIMetadata) list.get(m)).getType() == 1) {
				list.remove(m);
			}
		}
		// A row with no remaining photos gets no click handler, so it cannot open an empty
		// timeline.
		if (list.size() > 0) {
			view.setOnClickListener(new MomentClickListener(this, list));
		} else {
			view.setOnClickListener(null);
		}
		if (list == null || list.size() == 0) {
			// Empty rows are reset to "0" and a blank cover only when the unique id is longer than
			// one character or the default flag is 0. Other empty rows keep whatever the recycled
			// view showed.
			if (moment.getUniqueId().length() > 1 || moment.getDefaultFlag() == 0) {
				holder.numberText.setText("0");
				holder.coverView.setImageBitmap(null);
			}
			// The old listener is detached, so a recycled check box cannot toggle another row's
			// photos.
			holder.checkBox.setOnCheckedChangeListener(null);
		} else {
			holder.numberText.setText((new StringBuilder()).append(list.size()).toString());
			String cover;
			// The cover uses the local path when present and the thumbnail path otherwise. A
			// type-1 cover always uses the thumbnail path.
			if (moment.getCover().getLocalPath() == null) {
				cover = moment.getCover().getThumbnailPath();
			} else {
				cover = moment.getCover().getLocalPath();
			}
			if (moment.getCover().getType() == 1) {
				cover = moment.getCover().getThumbnailPath();
			}
			// The tag must be set before loading, because MomentImageCallback finds the view by
			// this path when an async load finishes.
			holder.coverView.setTag(cover);
			Bitmap bitmap = ImageLoader.getInstance().loadBitmap(null, cover, activity.thumbSize, new MomentImageCallback(this));
			if (bitmap != null) {
				holder.coverView.setImageBitmap(bitmap);
			} else {
				holder.coverView.setImageBitmap(null);
			}
			// With an empty selection, this row's stored check state is forced back to unchecked.
			if (activity.selectedAdapter.getSelectedCount() == 0) {
				checkedStates.set(position, false);
			}
			// Detaching the listener before setChecked stops the restore from firing add or remove
			// on the selection.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(((Boolean) checkedStates.get(position)).booleanValue());
			holder.checkBox.setOnCheckedChangeListener(new MomentCheckListener(this, list));
		}
		holder.titleText.setText(moment.getDisplayName());
		holder.descText.setText(moment.getSubDisplayName(list));
		return view;
	}
}
