/*
 * Holder for one template item. The cover, title, size and count views are found once at creation.
 * The class declares its own itemView field, which hides the inherited one but is set to the same
 * view, and binding and click handling read this field.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;

class TemplateViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

	public ImageView			coverImage;
	public View				itemView;
	public TextView			numberText;
	public TextView			sizeText;
	public TextView			titleText;
	final SelectTemActivity	activity;

	public TemplateViewHolder(SelectTemActivity selecttemactivity, View view) {
		super(view);
		this.activity = selecttemactivity;
		itemView = view;
		coverImage = (ImageView) view.findViewById(R.id.cover_iv);
		titleText = (TextView) view.findViewById(R.id.title_tv);
		sizeText = (TextView) view.findViewById(R.id.size_tv);
		numberText = (TextView) view.findViewById(R.id.number_tv);
	}
}
