package com.selnotra.albume.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.RecordEntity;

import java.util.List;

/**
 * 其他盒子列表：盒子名称和解绑按钮
 */
class BoxAdapter extends BaseAdapter {

	final OtherBoxActivity activity;
	private final LayoutInflater inflater;
	private final List boxes;

	BoxAdapter(Context context, OtherBoxActivity activity, List boxes) {
		this.activity = activity;
		this.boxes = boxes;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return boxes.size();
	}

	@Override
	public Object getItem(int position) {
		return boxes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.other_box_item, null);
		RecordEntity box = (RecordEntity) boxes.get(position);
		((TextView) view.findViewById(R.id.name)).setText(box.getTitle());
		view.findViewById(R.id.btn_unbind).setOnClickListener(new UnbindClickListener(this, position));
		return view;
	}
}
