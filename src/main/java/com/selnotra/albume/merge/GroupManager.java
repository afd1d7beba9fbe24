/*
 * Builds PhotoGroup lists from the metadata database: one group per past day, and one per
 * festival, whose media count reaches a threshold. getPageCount computes the threshold as the
 * average number of media per distinct date, rounded up. getDateGroups stores it in minCount, and
 * getFestivalGroups returns an empty list until that has happened. getInstance hands out one
 * shared instance, and each call rebuilds its result lists.
 */
package com.selnotra.albume.merge;

import android.util.Log;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupManager {
    public static String TAG = GroupManager.class.getSimpleName();
    private static GroupManager instance = null;

    private PhotoGroup group;
    private List items;
    private List dates;
    private List dateGroups;
    private List festivalGroups;
    private int pageSize;
    private int minCount;
    private MetadataDBHelper database = MetadataDBHelper.getInstance();

    /**
     * Festival records are read from app resources when the instance is built; each is split on
     * commas and must have at least six fields.
     */
    private String[] lunarNames = MyApplication.getAppContext().getResources().getStringArray(R.array.lunar);
    private String[] solarNames = MyApplication.getAppContext().getResources().getStringArray(R.array.solar);

    public static GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    
	/**
	 * 创建新的PhotoGroup
	 */
	public List copyGroups(List groups){
		List newGroups = new ArrayList();
		if (groups == null || groups.size() == 0) return newGroups;
		
		// Only list, date and key are copied; count, total and title keep their defaults. Both
		// groups share one item list, so a merge that appends to it changes the source group too.
		for (int i=0; i<groups.size(); i++){
			PhotoGroup srcGroup = (PhotoGroup)groups.get(i);
			PhotoGroup destGroup = new PhotoGroup();
			destGroup.setList(srcGroup.getList());
			destGroup.setDate(srcGroup.getDate());
			destGroup.setKey(srcGroup.getKey());
			newGroups.add(destGroup);
		}
		return newGroups;
	}
	
	/**
	 * 获得日期分组列表
	 */
	public List getDateGroups(){
		String todayDate = DateUtil2.formatWithStyle(new Date(), DateStyle.YYYYMMDD);
		dateGroups = new ArrayList();
		dates = database.queryDistinctDates();
		minCount = getPageCount();
		for (String date : (List<String>)dates){
		    // 获取一天内的所有媒体文件
			items = database.queryByDatePrefix(date, -1);
			// Today's date, formatted with the YYYYMMDD style, is excluded by exact string match;
			// every other day needs at least minCount items.
			if (items.size() >= minCount && !todayDate.equals(date)){
				group = new PhotoGroup();
				group.setList(items);
				group.setDate(date);
				group.setKey(((MetadataEntity) items.get(0)).getLunardatetime());
				dateGroups.add(group);
			}
		}
		return dateGroups;
	}
	
	
	/**
	 * 获得节日分组列表
	 */
    public List getFestivalGroups() {
        festivalGroups = new ArrayList<>();

        if (minCount == 0) {
            return festivalGroups;
        }

        Log.e("Group", minCount + "");

        // Record fields: 0 is the title, 1 and 2 are appended to "0001" to form the date, 3 is the
        // count, 4 is the total, and 5 is the value given to queryByFestival.
        for (String each : solarNames) {
            String[] fields = each.split(",");
            items = database.queryByFestival(fields[5]);
            if (items.size() >= minCount) {
                group = new PhotoGroup();
                group.setTitle(fields[0]);
                group.setList(items);
                group.setDate("0001" + fields[1] + fields[2]);
                group.setCount(Integer.parseInt(fields[3]));
                group.setTotal(Integer.parseInt(fields[4]));
                festivalGroups.add(group);
            }
        }

        for (String each : lunarNames) {
            String[] fields = each.split(",");
            items = database.queryByFestival(fields[5]);
            if (items.size() > 0) {
                if (items.size() >= minCount) {
                    group = new PhotoGroup();
                    group.setTitle(fields[0]);
                    group.setList(items);
                    group.setKey("0001" + fields[1] + fields[2]);
                    group.setCount(Integer.parseInt(fields[3]));
                    group.setTotal(Integer.parseInt(fields[4]));
                    festivalGroups.add(group);
                }
            }
        }

        return festivalGroups;
    }
	
	
	/**
	 * 获得页数
	 */
	public int getPageCount(){
		List list = new ArrayList();
		List dates = database.queryAllSorted(list);
		int total = dates.size();
		pageSize = database.countDistinctDates();
		int pageCount = 0;
		if (pageSize == 0)
			pageCount = 0;
		else
			pageCount = (int)Math.ceil((double)total/pageSize);
		return pageCount;
	}
	
}
