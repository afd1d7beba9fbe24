/*
 * Refreshes the single view's title bar for one entity when a message arrives. With a non-empty
 * title, the title view shows it and the subtitle shows the date and time joined by a space.
 * Otherwise the date becomes the title and the time the subtitle. The message content is ignored,
 * so any message refreshes the bar.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.DateUtil2;

import java.util.Date;

/**
 * Handler用于更新上方的日期信息
 */
class TitleDateHandler extends Handler {
    final SingleViewActivity activity;

    private final MetadataEntity entity;
    private final Date date;

    TitleDateHandler(SingleViewActivity activity, MetadataEntity entity, Date date) {
        this.activity = activity;
        this.entity = entity;
        this.date = date;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (entity.getTitle() != null && !"".equals(entity.getTitle())) {
            activity.titleView.setText(entity.getTitle());
            activity.subTitleView.setText(DateUtil2.formatDate(date) + " "
                    + DateUtil2.formatTime(date));
        } else {
            activity.titleView.setText(DateUtil2.formatDate(date));
            activity.subTitleView.setText(DateUtil2.formatTime(date));
        }
    }
}
