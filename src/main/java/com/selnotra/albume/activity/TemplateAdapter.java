/*
 * RecyclerView adapter for print templates. Each item shows the cover, alternating background,
 * size, title and photo count. bindTemplate stores the template as the item view's tag and
 * attaches a click handler. That handler forwards to the registered callback only when one was set
 * before binding.
 */
package com.selnotra.albume.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.TemEntity;

import java.util.List;

class TemplateAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

	TemItemClickCallback			listener;
	final SelectTemActivity	activity;
	private List				templates;

	public TemplateAdapter(SelectTemActivity selecttemactivity, List list) {
		super();
		this.activity = selecttemactivity;
		templates = list;
	}

	public void bindTemplate(TemplateViewHolder templateviewholder, int i) {
		TemEntity temEntity = (TemEntity) templates.get(i);
		templateviewholder.coverImage.setImageResource(temEntity.getCoverResId());
		// Backgrounds alternate by position: even positions such as 0 and 2 use the first color,
		// odd positions such as 3 use the second.
		templateviewholder.itemView.setBackgroundColor(activity.getResources().getColor(
				i % 2 == 0 ? R.color.print_tem_bg_1 : R.color.print_tem_bg_2));
		// The tag lets the click handler get the template without looking it up again by position.
		templateviewholder.itemView.setTag(temEntity);
		// A no-op handler is installed first. Without a registered callback the item stays
		// clickable but does nothing.
		templateviewholder.itemView.setOnClickListener(new EmptyClickListener(this));
		templateviewholder.sizeText.setText(activity.getString(R.string.tem_size_format,
				new Object[] { Integer.valueOf(temEntity.getWidth()), Integer.valueOf(temEntity.getHeight()) }));
		templateviewholder.titleText.setText(temEntity.getTitle());
		templateviewholder.numberText.setText(activity.getString(R.string.tem_item_number_format,
				new Object[] { Integer.valueOf(temEntity.getPhotoNum()) }));
		// The callback is checked at bind time. Items bound before setOnItemClickListener keep the
		// no-op handler until they are rebound.
		if (listener != null) {
			templateviewholder.itemView.setOnClickListener(new TemplateItemClickListener(this, templateviewholder));
		}
	}

	public TemplateViewHolder createTemplateViewHolder(ViewGroup viewgroup, int i) {
		View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.select_tem_item, viewgroup, false);
		return new TemplateViewHolder(activity, view);
	}

	@Override
	public int getItemCount() {
		return templates.size();
	}

	@Override
	public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewholder, int i) {
		bindTemplate((TemplateViewHolder) viewholder, i);
	}

	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
		return createTemplateViewHolder(viewgroup, i);
	}

	/**
	 * Call this before the list is bound, or already-visible items keep the no-op handler.
	 */
	public void setOnItemClickListener(TemItemClickCallback temitemclickcallback) {
		listener = temitemclickcallback;
	}

}
