package com.selnotra.albume.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.IMomentManager;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.IUIMoment;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.BitmapLoadCallback;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.ImageLoader;

import java.util.List;

/**
 * The moment list: title, dates or place, number of photos and cover of each moment.
 * The view type picks the swipe menu: 0 disable, 1 edit and disable, 3 top and disable, 4 edit, top and disable.
 */
public class MomentAdapter extends BaseAdapter implements BitmapLoadCallback {
	private final List<IUIMoment> moments;
	private final ListView listView;
	private final LayoutInflater inflater;
	private final Point thumbSize;

	public MomentAdapter(Context context, List<IUIMoment> moments, ListView listView, IMomentManager momentManager) {
		this.moments = moments;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		int size = DisplayUtil.dipToPx(context, 64.0f);
		this.thumbSize = new Point(size, size);
	}

	@Override
	public int getCount() {
		return moments.size();
	}

	@Override
	public Object getItem(int position) {
		return moments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// the user's own moments can be edited; all but the first can be put on top
		boolean editable = moments.get(position).getDefaultFlag() == 2;
		if (moments.get(position).getDefaultFlag() == 0) {
			return 0;
		}
		if (position == 0) {
			return editable ? 1 : 0;
		}
		return editable ? 4 : 3;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.moment_list_item, parent, false);
		}
		MomentEntity moment = (MomentEntity) moments.get(position);
		List photos = moment.getList();
		((TextView) view.findViewById(R.id.moment_title)).setText(moment.getDisplayName());
		((TextView) view.findViewById(R.id.desc_tv)).setText(moment.getSubDisplayName(photos));
		((TextView) view.findViewById(R.id.num_tv)).setText(String.valueOf(photos.size()));
		ImageView cover = (ImageView) view.findViewById(R.id.cover_iv);
		cover.setImageBitmap(null);
		if (photos.size() > 0) {
			IUIMetadata first = (IUIMetadata) photos.get(0);
			String path = first.getThumbnailPath() == null || first.getThumbnailPath().equals("") ? first.getLocalPath() : first.getThumbnailPath();
			cover.setTag(path);
			Bitmap bitmap = ImageLoader.getInstance().loadBitmap(cover, path, thumbSize, this);
			cover.setImageBitmap(bitmap);
		}
		return view;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String key) {
		ImageView cover = (ImageView) listView.findViewWithTag(key);
		if (bitmap != null && cover != null) {
			cover.setImageBitmap(bitmap);
		}
	}
}
