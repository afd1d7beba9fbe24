/*
 * Groups metadata under one timeline key read from the first cursor column: a year, a year-month
 * or a full date string. The constructor splits the key into year, month and day strings and keeps
 * the whole key as an int sort value. The list starts empty and changes only in memory, through
 * add, delete and moveFromTo.
 */
package com.selnotra.albume.model.datasource;

import android.database.Cursor;

import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimelineEntity implements IUITimeline {

	private final static String TAG = "Timeline";
	private String year;
	private String month;
	private String day;
	private String address;
	private List metadataList;
	private int sort;

	public TimelineEntity(Cursor cursor) {
		metadataList = new ArrayList();
		String timeline = cursor.getString(0);
		// the key is yyyy, yyyyMM or yyyyMMdd
		int style = timeline.length();
		// Length 4 sets only the year and length 6 adds the month. Every other length takes all
		// three parts, so a key shorter than 8 characters throws and characters past the eighth
		// are ignored for the day. sort is the whole key parsed as an int, so only keys of the
		// same length order by time.
		switch (style) {
		case 4:
			year = timeline;
			sort = Integer.parseInt(timeline);
			break;

		case 6:
			year = timeline.substring(0, 4);
			month = timeline.substring(4, 6);
			sort = Integer.parseInt(timeline);
			break;

		default:
			year = timeline.substring(0, 4);
			month = timeline.substring(4, 6);
			day = timeline.substring(6, 8);
			sort = Integer.parseInt(timeline);
			break;
		}

	}

	@Override
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	@Override
	public String getUniqueId() {
		return null;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public boolean setShareTag(String shareTag) {
		return false;
	}

	@Override
	public boolean isShared() {
		return false;
	}

	@Override
	public List getList() {
		return metadataList;
	}

	@Override
	public boolean add(IEntity entity) {
		return metadataList.add((MetadataEntity) entity);

	}

	@Override
	public void delete(int index) {
		// Removes the item from the in-memory list only; unlike MomentEntity, it does not call the
		// entity's own delete.
		metadataList.remove(index);

	}

	@Override
	public void delete(IEntity entity) {
		metadataList.remove(entity);

	}

	@Override
	public void clearList() {

	}

	@Override
	public void update() {

	}

	@Override
	public void delete() {

	}

	@Override
	public String getYearString() {
		return year;
	}

	@Override
	public String getMonthString() {
		return month;
	}

	@Override
	public String getDayString() {
		return day;
	}

	@Override
	public void moveFromTo(int from, int to) {
		Collections.swap(metadataList, from, to);
	}

	@Override
	public int getNumOfEntities() {
		return metadataList != null ? metadataList.size() : 0;
	}

	@Override
	public IEntity creatEntity() {
		return null;

	}

	@Override
	public IEntity getEntityAtIndex(int index) {
		return (IEntity) metadataList.get(index);
	}

	@Override
	public int getIndexOfEntity(IEntity entity) {
		// Uses the same id match as MomentEntity: when nothing matches it logs and returns 0.
		for (int i = 0; i < getNumOfEntities(); i++) {

			if (((MetadataEntity) metadataList.get(i)).getUniqueId().equals(
					entity.getUniqueId())) {

				return i;
			}
		}
		Logger.d(TAG, "Can not find entity by this index!");
		return 0;
	}

	@Override
	public List getShareTag() {
		return null;
	}

}
