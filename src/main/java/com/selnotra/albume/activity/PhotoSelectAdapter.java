/*
 * RecyclerView adapter over the list of selected photos that other lists add to and remove from.
 * Check listeners call containsPhoto, addPhoto, removePhoto and sortByTimestamp, then read
 * getSelectedCount for the counter label. The delete icon on each item removes that photo through
 * RemoveItemClickListener. When a removal empties the list, the moment and favorite adapters are
 * told to rebind.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.ImageLoader;

import java.util.Iterator;
import java.util.List;

class PhotoSelectAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

	/**
	 * Requested thumbnail size, a 73dp square converted to pixels once at construction.
	 */
	private Point				thumbSize;
	/**
	 * Set by addPhoto when an equal entry already exists. The check listeners read it and clear
	 * it.
	 */
	public boolean				duplicateFound;
	/**
	 * The list passed in is used directly, not copied, so the caller's list changes with it.
	 */
	List						selectedList;
	final SelectPhotoActivity	activity;

	public PhotoSelectAdapter(SelectPhotoActivity selectphotoactivity, List list) {
		super();
		this.activity = selectphotoactivity;
		thumbSize = new Point(DisplayUtil.dipToPx(activity, 73.0F), DisplayUtil.dipToPx(activity, 73.0F));
		duplicateFound = false;
		selectedList = list;
	}

	public void addPhoto(MetadataEntity metadataentity) {
		// indexOf relies on MetadataEntity.equals, whereas containsPhoto and indexOfPhoto compare
		// unique ids.
		int i = selectedList.indexOf(metadataentity);
		if (i != -1) {
			duplicateFound = true;
		} else {
			selectedList.add(metadataentity);
			// New entries always go at the end, so only the last position is announced as
			// inserted.
			notifyItemInserted(-1 + selectedList.size());
			if (selectedList.size() == 0) {
				activity.momentAdapter.notifyDataSetChanged();
				activity.favoriteAdapter.notifyDataSetChanged();
			}
		}
	}

	public void bindPhotoViewHolder(PhotoViewHolder photoviewholder, int i) {
		MetadataEntity metadataentity = (MetadataEntity) selectedList.get(i);
		photoviewholder.deleteIcon.setOnClickListener(new RemoveItemClickListener(this, metadataentity));

		String cover;
		// The thumbnail path is preferred. A null or empty one falls back to the local path.
		if ((cover = ((MetadataEntity) selectedList.get(i)).getThumbnailPath()) == null || cover.equals("")) {
			cover = ((MetadataEntity) selectedList.get(i)).getLocalPath();
		}
		// The tag is set before loading so SelectedImageCallback can find this view when an async
		// load finishes.
		photoviewholder.thumbnail.setTag(cover);
		Bitmap bitmap = ImageLoader.getInstance().loadBitmap(null, cover, thumbSize, new SelectedImageCallback(this));
		if (bitmap != null) {
			photoviewholder.thumbnail.setImageBitmap(bitmap);
		} else {
			photoviewholder.thumbnail.setImageBitmap(null);
		}
	}

	/**
	 * Linear scan comparing unique ids. It returns at the first match.
	 */
	public boolean containsPhoto(MetadataEntity metadataentity) {
		for (Iterator iterator = selectedList.iterator(); iterator.hasNext();) {
			MetadataEntity entry = (MetadataEntity) iterator.next();
			if (((MetadataEntity) entry).getUniqueId().equals(metadataentity.getUniqueId())) {
				Log.e("abc", (new StringBuilder())
						.append(((MetadataEntity) entry).getUniqueId())
						.append("  --  ")
						.append(metadataentity.getUniqueId()).toString());
				return true;
			}
		}
		return false;
	}

	public PhotoViewHolder createPhotoViewHolder(ViewGroup viewgroup, int i) {
		View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.photo_item, viewgroup, false);
		return new PhotoViewHolder(activity, view);
	}

	public List getSelectedList() {
		return selectedList;
	}

	@Override
	public int getItemCount() {
		return selectedList.size();
	}

	public int getSelectedCount() {
		return selectedList.size();
	}

	/**
	 * Returns the first index whose unique id matches, or -1 when there is none.
	 */
	public int indexOfPhoto(MetadataEntity metadataentity) {
		for (int i = 0; i < selectedList.size(); i++) {
			if (((MetadataEntity) selectedList.get(i)).getUniqueId().equals(metadataentity.getUniqueId())) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewholder, int i) {
		bindPhotoViewHolder((PhotoViewHolder) viewholder, i);
	}

	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
		return createPhotoViewHolder(viewgroup, i);
	}

	public void removePhoto(MetadataEntity metadataentity) {
		// The lookup uses the unique id, so a different object with the same id is still removed.
		int i = indexOfPhoto(metadataentity);
		if (i != -1) {
			selectedList.remove(i);
			notifyItemRemoved(i);
			// The other two adapters rebind once the selection is empty. MomentListAdapter then
			// resets its stored check states.
			if (selectedList.size() == 0) {
				activity.momentAdapter.notifyDataSetChanged();
				activity.favoriteAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Bubble sort ascending by timestamp. Each pass moves the largest remaining value to the end.
	 * For example, [30,10,20] becomes [10,30,20] and then [10,20,30] in the first pass. The strict
	 * comparison keeps equal timestamps in their current order.
	 */
	public void sortByTimestamp() {
		Log.e("sort", "------------------------------------");
		for (int i = 0; i < selectedList.size(); i++) {
			for (int j = 0; j < -1 + (selectedList.size() - i); j++)
				if (((MetadataEntity) selectedList.get(j)).getTimestamp() > ((MetadataEntity) selectedList.get(j + 1)).getTimestamp()) {
					MetadataEntity metadataentity = (MetadataEntity) selectedList.get(j);
					selectedList.set(j, (MetadataEntity) selectedList.get(j + 1));
					selectedList.set(j + 1, metadataentity);
				}
		}

		// The whole list is rebound because positions may have moved anywhere.
		notifyDataSetChanged();
	}

}
