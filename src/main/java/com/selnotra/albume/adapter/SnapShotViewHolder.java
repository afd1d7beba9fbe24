/*
 * Caches one snapshot row's views so getView can rebind a recycled row without repeating
 * findViewById lookups.
 */
package com.selnotra.albume.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SnapShotViewHolder 
{

	ImageView thumbnail;
	TextView titleView;
	TextView timeView;
	ImageView shareButton;
	ImageView deleteButton;
	final SnapShotAdapter adapter;

	SnapShotViewHolder(SnapShotAdapter adapter) {
		this.adapter=adapter;
	}

}
