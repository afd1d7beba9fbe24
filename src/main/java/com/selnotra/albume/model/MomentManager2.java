/*
 * Rebuilds the link records between a moment and the metadata it includes. A moment with month and
 * day set selects metadata within a window of days around that date; otherwise the query gets no
 * range. Old links for the moment are deleted before new ones are inserted. updateMoment is
 * synchronized, so concurrent rebuilds on one manager do not interleave those steps.
 */
package com.selnotra.albume.model;

import android.util.Log;

import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.database.MomentMetadataDao;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MomentManager2 {

    public static final String TAG = MomentManager2.class.getSimpleName();

    /**
     * refreshMomentList hands the current list to loadAllMoments and replaces it with whatever
     * that call returns.
     */
    private List moments;

    private MomentDao momentDao;

    private MomentMetadataDao momentCollectionDao;

    private MetadataDBHelper entityDatabase;

    public MomentManager2(){
        moments = new ArrayList();
        momentDao = MomentDao.getInstance();
        momentCollectionDao = new MomentMetadataDao();
        entityDatabase = MetadataDBHelper.getInstance();
    }

    /**
     * 更新moment列表
     */
    public void refreshMomentList() {
        Log.d(TAG, "updateMomentList");
        moments = this.momentDao.loadAllMoments(moments);
    }

    /**
     * 计算时间范围
     */
    public String[] getDateRange(MomentEntity moment) {
        String[] timeRange = new String[2];

        // Pads month and day to two digits, and a year of 0 is replaced by 2015.
        DecimalFormat decf = new DecimalFormat("00");
        // 解析 YYYYMMDD格式的日期
        String timeStr = "";
        if (moment.getYear() == 0) {
            timeStr = "2015" + decf.format(moment.getMonth()) + decf.format(moment.getDay());
        } else {
            timeStr = decf.format(moment.getYear()) + decf.format(moment.getMonth()) + decf.format(moment.getDay());
        }

        // Example: year 2016, month 3, day 7, before 2 and after 5 give "20160307" and the range
        // "20160305" to "20160312".
        Date starDate = DateUtil2.parseWithStyle(timeStr, DateStyle.YYYYMMDD);
        Date beforeTime = DateUtil2.addDays(starDate, -moment.getBeforeDay());
        Date afterTime = DateUtil2.addDays(starDate, moment.getAfterDay());

        timeRange[0] = DateUtil2.formatWithStyle(beforeTime, DateStyle.YYYYMMDD);
        timeRange[1] = DateUtil2.formatWithStyle(afterTime, DateStyle.YYYYMMDD);

        return timeRange;
    }

    /**
     * 从moment元数据中查找适用此Moment包含的文件，重新组织Moment。
     */
    public synchronized void updateMoment(MomentEntity moment) {

        // 日期检索
        List subList;
        // Month and day must both be positive for a date window; otherwise queryMomentMetadata
        // receives null.
        if (moment.getMonth() > 0 && moment.getDay() > 0) {
            String[] timeRange = getDateRange(moment);
            subList = entityDatabase.queryMomentMetadata(moment, timeRange);
        } else {
            subList = entityDatabase.queryMomentMetadata(moment, null);
        }

        // 删除所有与此Moment相关的记录
        momentCollectionDao.deleteByMomentId(moment.getUniqueId());

        // An empty result leaves the moment with no links, because the deletion above has already
        // run.
        if (subList.size() > 0) {
            momentCollectionDao.insertMomentMetadata(moment.getUniqueId(), subList);
        }
    }

}
