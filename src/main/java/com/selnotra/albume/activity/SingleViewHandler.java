/*
 * Updates the single-photo screen's title and subtitle when a message arrives. It uses the photo's
 * title and date held since construction. The message content is ignored, so any message triggers
 * the same update.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.DateUtil2;

import java.util.Date;

class SingleViewHandler extends Handler {

	private final Date						date;
	private final MetadataEntity		metadata;
	final SelectSingleViewActivity	activity;

	SingleViewHandler(SelectSingleViewActivity selectsingleviewactivity, MetadataEntity metadataentity, Date date1) {
		super();
		this.activity = selectsingleviewactivity;
		metadata = metadataentity;
		date = date1;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		// A null or empty title falls back to the date as the title and the time as the subtitle.
		// Otherwise the title is shown and the subtitle combines date and time with a space.
		if (metadata.getTitle() == null || "".equals(metadata.getTitle())) {
			activity.titleView.setText(DateUtil2.formatDate(date));
			activity.subTitleView.setText(DateUtil2.formatTime(date));
		} else {
			activity.titleView.setText(metadata.getTitle());
			activity.subTitleView.setText((new StringBuilder())
					.append(DateUtil2.formatDate(date))
					.append(" ")
					.append(DateUtil2.formatTime(date)).toString());
		}
	}

}
