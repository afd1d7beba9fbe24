/*
 * Forwards an item click to the adapter's registered callback. It passes the position read from
 * the holder at click time, so it stays right after items move. During removal that position can
 * be RecyclerView.NO_POSITION.
 */
package com.selnotra.albume.activity;

import android.view.View;

class TemplateItemClickListener implements android.view.View.OnClickListener {

	private final TemplateViewHolder	holder;
	final TemplateAdapter			adapter;

	TemplateItemClickListener(TemplateAdapter templateadapter, TemplateViewHolder templateviewholder) {
		super();
		this.adapter = templateadapter;
		holder = templateviewholder;
	}

	public void onClick(View view) {
		adapter.listener.onItemClick(holder.itemView, holder.getAdapterPosition());
	}
}
