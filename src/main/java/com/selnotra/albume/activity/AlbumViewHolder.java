/*
 * Caches the child views of one album row so FavoriteListAdapter can rebind a recycled row without
 * repeating findViewById; each view is looked up once in the constructor from the inflated row.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.view.imageview.MyImageView;

class AlbumViewHolder {
	public MyImageView coverView;
	public TextView titleText;
	public TextView descText;
	/**
	 * Bound to the select-all box in the row layout.
	 */
	public CheckBox checkBox;
	public TextView numberText;
	final SelectPhotoActivity activity;

    public AlbumViewHolder(SelectPhotoActivity selectphotoactivity, View view) {
        super();
        activity = selectphotoactivity;
        coverView = (MyImageView) view.findViewById(R.id.cover_iv);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        descText = (TextView) view.findViewById(R.id.desc_tv);
        checkBox = (CheckBox) view.findViewById(R.id.selectAll_cb);
        numberText = (TextView) view.findViewById(R.id.number_tv);
    }
}
