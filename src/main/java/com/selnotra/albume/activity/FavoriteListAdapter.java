/*
 * Binds favorite albums to list rows that show a title, a photo count, a date or date range, a
 * cover and a checkbox. The constructor walks the favorites once. It adds one unchecked state per
 * row, and for a favorite matching SelectPhotoActivity.selectMark it copies that favorite's list
 * into the activity's timelineResult. On each bind, entries of type 1 are dropped from a copy of
 * the favorite's list. That filtered copy drives the count, dates, cover, row click
 * (AlbumClickListener) and checkbox listener (TimelineCheckListener).
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.widget.view.NestedListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class FavoriteListAdapter extends BaseAdapter {
	private List favorites;
	final SelectPhotoActivity activity;
	/**
	 * Holds one Boolean per favorite, at the same index as favorites, so each checkbox keeps its
	 * state across view recycling.
	 */
	private List checkedStates;

    public FavoriteListAdapter(SelectPhotoActivity selectphotoactivity, List list) {
        super();
        activity = selectphotoactivity;
        favorites = list;
        checkedStates = new ArrayList();
        Iterator iterator = favorites.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            FavoriteEntity favoriteentity = (FavoriteEntity) iterator.next();
            // The mark is "F" followed by the unique id, so a favorite with id 3 matches a
            // selectMark of "F3".
            if (SelectPhotoActivity.selectMark.equals((new StringBuilder("F")).append(favoriteentity.getUniqueId()).toString())) {
                activity.timelineResult = (ArrayList) favoriteentity.getList();
            }
            // Added for every favorite, matched or not, so the indexes line up with favorites.
            checkedStates.add(Boolean.valueOf(false));
        } while (true);
    }

    public FavoriteEntity getFavorite(int i) {
        return (FavoriteEntity) favorites.get(i);
    }

    public int getCount() {
        return favorites.size();
    }

    public Object getItem(int i) {
        return getFavorite(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        AlbumViewHolder albumviewholder;
        if (view == null) {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.album_item, viewgroup, false);
            albumviewholder = new AlbumViewHolder(activity, view);
            view.setTag(albumviewholder);
        } else {
            albumviewholder = (AlbumViewHolder) view.getTag();
        }
        // When the parent is a NestedListView with inMeasure set, the row is returned without
        // binding; any other parent gets the full bind below.
        if (!(viewgroup instanceof NestedListView) || !((NestedListView) viewgroup).inMeasure) {
            Log.e("abcd", (new StringBuilder("F-")).append(i).toString());
            FavoriteEntity favoriteentity = (FavoriteEntity) favorites.get(i);
            albumviewholder.titleText.setText(favoriteentity.getTitle());
            ArrayList arraylist = new ArrayList();
            // Filters a copy, so the favorite's own list is left unchanged.
            arraylist.addAll(favoriteentity.getList());
            // Walks backward so a removal does not shift the indexes still to visit; for types
            // [0,1,0] it removes index 1 and keeps two entries.
            for (int j = arraylist.size() - 1; j >= 0; j--) {
                if (((IUIMetadata) arraylist.get(j)).getType() == 1) {
                    arraylist.remove(j);
                }
            }

            // Only rows with at least one remaining photo are clickable; setting null clears a
            // listener a recycled row still carries.
            if (arraylist.size() > 0) {
                view.setOnClickListener(new AlbumClickListener(this, arraylist));
            } else {
                view.setOnClickListener(null);
            }
            int titleResId = MyApplication.getConstantValue(favoriteentity.getTitle());
            String s;
            // Uses the string resource only when the title maps to a positive id and the unique id
            // is one character long; otherwise the raw title is shown.
            if (titleResId > 0 && favoriteentity.getUniqueId().length() == 1) {
                s = MyApplication.getAppContext().getString(titleResId);
            } else {
                s = favoriteentity.getTitle();
            }
            albumviewholder.titleText.setText(s);
            // descText starts as a copy of the title and keeps it only when no photos remain after
            // filtering.
            albumviewholder.descText.setText(albumviewholder.titleText.getText());
            String s2;
            // This count covers the unfiltered list and is replaced below by the filtered size
            // whenever that size is non-zero.
            if (favoriteentity.getList() == null) {
                s2 = "0";
            } else {
                s2 = (new StringBuilder(String.valueOf(favoriteentity.getList().size()))).toString();
            }
            albumviewholder.numberText.setText(s2);
            if (arraylist != null && arraylist.size() != 0) {
                albumviewholder.numberText.setText((new StringBuilder(String.valueOf(arraylist.size()))).toString());
                if (arraylist.size() == 1) {
                    albumviewholder.descText.setText(DateUtil2.formatDate(DateUtil2.parseWithStyle(((MetadataEntity) arraylist.get(0)).getDatetime(), DateStyle.YYYYMMDD)));
                } else {
                    Date firstDate = DateUtil2.parseWithStyle(((MetadataEntity) arraylist.get(0)).getDatetime(), DateStyle.YYYYMMDD);
                    Date lastDate = DateUtil2.parseWithStyle(((MetadataEntity) arraylist.get(arraylist.size() - 1)).getDatetime(), DateStyle.YYYYMMDD);
                    // Equal dates show once; otherwise the last entry's date goes on the first
                    // line and the first entry's date on the second.
                    if (firstDate.equals(lastDate)) {
                        albumviewholder.descText.setText(DateUtil2.formatDate(lastDate));
                    } else {
                        albumviewholder.descText.setText((new StringBuilder(String.valueOf(DateUtil2.formatDate(lastDate))))
                                .append("\n").append(DateUtil2.formatDate(firstDate)).toString());
                    }
                }
                IUIMetadata iuimetadata = (IUIMetadata) arraylist.get(0);
                String thumbnailPath;
                // Falls back to the local file path when the thumbnail path is null or empty.
                if (iuimetadata.getThumbnailPath() != null && !iuimetadata.getThumbnailPath().equals("")) {
                    thumbnailPath = iuimetadata.getThumbnailPath();
                } else {
                    thumbnailPath = iuimetadata.getLocalPath();
                }
                // The tag holds the path being loaded, so the view can be found with
                // findViewWithTag once the image is ready.
                albumviewholder.coverView.setTag(thumbnailPath);
                Bitmap bitmap = ImageLoader.getInstance().loadBitmap(albumviewholder.coverView, thumbnailPath, activity.thumbSize, new GridImageCallback(this));
                // A null result clears any cover a recycled row may still show.
                if (bitmap != null) {
                    albumviewholder.coverView.setImageBitmap(bitmap);
                } else {
                    albumviewholder.coverView.setImageBitmap(null);
                }

                // With nothing selected in selectedAdapter, the stored state is reset, so old
                // checks do not outlive a cleared selection.
                if (activity.selectedAdapter.getSelectedCount() == 0) {
                    checkedStates.set(i, Boolean.valueOf(false));
                }
                // The listener is detached before setChecked and reattached after it, so restoring
                // the stored state does not fire TimelineCheckListener as if the user had tapped.
                albumviewholder.checkBox.setOnCheckedChangeListener(null);
                albumviewholder.checkBox.setChecked((Boolean) checkedStates.get(i));
                albumviewholder.checkBox.setOnCheckedChangeListener(new TimelineCheckListener(this, arraylist));
            } else {
                // A row with no photos left after filtering shows zero, no cover, and an unchecked
                // box with no listener.
                albumviewholder.numberText.setText("0");
                albumviewholder.coverView.setImageBitmap(null);
                albumviewholder.checkBox.setOnCheckedChangeListener(null);
                albumviewholder.checkBox.setChecked(false);
            }
        }
        return view;
    }
}
