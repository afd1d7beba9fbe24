/*
 * Holds one moment: a titled date window (year, month, day, plus days before and after) and the
 * metadata items filed under it, backed by MomentDao, MomentMetadataDao and MomentManager2. A
 * moment is built empty with a fresh id, or from a database Cursor row. The metadata list is
 * shared state: getList refills it from MomentMetadataDao, and the add, delete, move and cover
 * methods work on it in place. The display methods turn the title, the comma-separated location
 * and the dates of the first and last items into header text.
 */
package com.selnotra.albume.model.datasource;

import android.database.Cursor;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.database.MomentMetadataDao;
import com.selnotra.albume.model.MomentManager2;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.util.IdUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MomentEntity implements IUIMoment {

	private final static String TAG = "Moment";
	private String uniqueId;
	private String title;
	private String location;
	private int year;
	private int month;
	private int day;
	private int beforeDay;
	private int afterDay;
	private int shared;
	private String lastModifyTime;
	private int type;
	/**
	 * Raw list whose items are cast to MetadataEntity on read, so any other type put here fails at
	 * the cast. It can be replaced or set to null through setMetadataList.
	 */
	private List metadataList = new ArrayList();
	private MomentDao momentDBHelper = MomentDao
			.getInstance();
	private MomentMetadataDao momentMetadataDBHelper = new MomentMetadataDao();
	private MomentManager2 mMomentOperation;

	private long timestamp;
	private long lastModifyTimestamp;
	private int enable;
	private int defaultFlag;
	private int sortFlag;
	private int calendarFlag;
	private int photoNum;

	

	/**
	 * Each new instance gets a generated id and an empty title. The Cursor constructor calls this
	 * first and then overwrites the id with the stored one.
	 */
	public MomentEntity() {
		uniqueId = IdUtil.generateUniqueId();
		title = "";
		mMomentOperation = new MomentManager2();
	}

	/**
	 * Maps stored column names onto fields: "momentId" to uniqueId, "pastDay" to beforeDay,
	 * "nextDay" to afterDay and "showFlag" to enable. The location, shared, type and photo count
	 * are not read from the row.
	 */
	public MomentEntity(Cursor cursor) {

		this();
		setUniqueId(cursor.getString(cursor.getColumnIndex("momentId")));
		setTitle(cursor.getString(cursor.getColumnIndex("title")));
		setYear(cursor.getInt(cursor.getColumnIndex("year")));
		setMonth(cursor.getInt(cursor.getColumnIndex("month")));
		setDay(cursor.getInt(cursor.getColumnIndex("day")));
		setBeforeDay(cursor.getInt(cursor.getColumnIndex("pastDay")));
		setAfterDay(cursor.getInt(cursor.getColumnIndex("nextDay")));
		setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
		setLastModifyTimestamp(cursor.getLong(cursor
				.getColumnIndex("modifyTimestamp")));
		setEnable(cursor.getInt(cursor.getColumnIndex("showFlag")));
		setSortFlag(cursor.getInt(cursor.getColumnIndex("sortFlag")));
		setCalendarFlag(cursor.getInt(cursor.getColumnIndex("calendarFlag")));
	}

	/**
	 * Clearing first makes the size check below always true, so every call reloads from
	 * MomentMetadataDao into the same list object. Callers holding an earlier result see it
	 * change.
	 */
	@Override
	public List getList() {
		// always reloaded from the database
		metadataList.clear();
		if (metadataList == null || metadataList.size() == 0) {
			momentMetadataDBHelper.loadMetadataForMoment(this, metadataList);
		}
		return metadataList;
	}

	@Override
	public boolean add(IEntity entity) {
		return metadataList.add((MetadataEntity) entity); // new metadata added to tail of moment
	}

	/**
	 * Goes through delete(IEntity), so the entity's own delete runs as well as removal from the
	 * list. An index outside 0..size-1 throws.
	 */
	@Override
	public void delete(int index) {

		delete((IEntity) metadataList.get(index));

	}

	/**
	 * The entity deletes itself first and is then removed from the list. Removal matches by
	 * equals, so an entity that is not in the list leaves the list unchanged.
	 */
	@Override
	public void delete(IEntity entity) {

		entity.delete();
		metadataList.remove(entity);
	}

	@Override
	public void clearList() {
		metadataList.clear();

	}

	@Override
	public int getEnable() {
		return enable;
	}

	@Override
	public void setEnable(int enable) {
		this.enable = enable;

	}

	/**
	 * Writes through MomentDao first and then MomentManager2, in that order.
	 */
	@Override
	public void update() {

		momentDBHelper.updateMoment(this);
		mMomentOperation.updateMoment(this);

	}

	@Override
	public void delete() {

	}

	/**
	 * Returns the first item. On an empty list get(0) throws.
	 */
	@Override
	public IUIMetadata getCover() {

		return (IUIMetadata) metadataList.get(0);
	}

	@Override
	public void setCover() {

	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getLocation() {

		return location;
	}

	@Override
	public void setLocation(String location) {
		this.location = location;
	}

	@Override
	public List getShareTag() {
		return null;
	}

	@Override
	public boolean setShareTag(String shareTag) {
		return false;
	}

	/**
	 * Only the value 1 counts as shared; any other value gives false.
	 */
	@Override
	public boolean isShared() {
		if (shared == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads the last item's create date as the start, while getEndDate reads the first.
	 */
	@Override
	public String getStartDate() {
		return DateUtil2.formatWithStyle(
				new Date(
						((MetadataEntity) metadataList.get(metadataList.size() - 1)).getCreateDate()),
				DateStyle.YYYY_MM_DD_CN);
	}

	@Override
	public String getEndDate() {
		return DateUtil2.formatWithStyle(
				new Date(((MetadataEntity) metadataList.get(0)).getCreateDate()),
				DateStyle.YYYY_MM_DD_CN);
	}

	@Override
	public int getNumOfEntities() {
		return metadataList != null ? metadataList.size() : 0;
	}

	@Override
	public int getYear() {
		return year;
	}

	@Override
	public void setYear(int year) {
		this.year = year;
	}

	@Override
	public int getMonth() {
		return month;
	}

	@Override
	public void setMonth(int month) {
		this.month = month;
	}

	@Override
	public int getDay() {
		return day;
	}

	@Override
	public void setDay(int day) {
		this.day = day;
	}

	@Override
	public int getBeforeDay() {
		return beforeDay;
	}

	@Override
	public void setBeforeDay(int beforeDay) {
		this.beforeDay = beforeDay;
	}

	@Override
	public int getAfterDay() {

		return afterDay;
	}

	@Override
	public void setAfterDay(int afterDay) {
		this.afterDay = afterDay;
	}

	/**
	 * Swaps the two items rather than shifting the ones between them. For example [A,B,C] with
	 * from 0 and to 2 becomes [C,B,A].
	 */
	@Override
	public void moveFromTo(int from, int to) {
		Collections.swap(metadataList, from, to);
	}

	/**
	 * Compares unique ids, not object identity. When nothing matches it logs and returns 0.
	 */
	@Override
	public int getIndexOfEntity(IEntity entity) {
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
	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	@Override
	public IEntity getEntityAtIndex(int index) {

		return (IEntity) metadataList.get(index);
	}

	@Override
	public IEntity creatEntity() {

		return null;
	}

	/**
	 * Prints the day range as day minus beforeDay to day plus afterDay. For example day 10,
	 * beforeDay 2 and afterDay 3 give "year/month/8-13".
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("[title:").append(this.title)
				.append(": ").append(this.year).append("/").append(this.month)
				.append("/").append(this.day - this.beforeDay).append("-")
				.append(this.day + this.afterDay).append("enable:")
				.append(this.enable).append("]").toString();
	}

	public int getSortFlag() {
		return sortFlag;
	}

	public void setSortFlag(int sortFlag) {
		this.sortFlag = sortFlag;
	}

	public int getCalendarFlag() {
		return calendarFlag;
	}

	public void setCalendarFlag(int calendarFlag) {
		this.calendarFlag = calendarFlag;
	}

	public int getShared() {
		return shared;
	}

	public void setShared(int shared) {
		this.shared = shared;
	}

	@Override
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getLastModifyTimestamp() {
		return lastModifyTimestamp;
	}

	public void setLastModifyTimestamp(long lastModifyTimestamp) {
		this.lastModifyTimestamp = lastModifyTimestamp;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	/**
	 * Queries MomentMetadataDao on each call and does not touch metadataList.
	 */
	public List getPhotoList() {
		return momentMetadataDBHelper.getMetadataByMoment(this);
	}

	/**
	 * With a title, it returns the title, or the localized "today" string when the id is "a".
	 * Without a title, it returns the text before the first comma of the location: "X,Y" gives
	 * "X". With neither, it returns null.
	 */
	public String getDisplayName() // moment header display name
	{
		String momentNameStr = null;
		if (getTitle() == null || "".equals(getTitle())) {
			if (getLocation() == null || "".equals(getLocation())) {
				 
			} else {
				String[] latStampStr = getLocation().split(",");
				momentNameStr = latStampStr[0];
			}
		} else {
			if(getUniqueId().equals("a")){
				momentNameStr = MyApplication.getAppContext().getString(R.string.moment_today);
			}else{
				momentNameStr = getTitle();
			}
		}
		return momentNameStr;
	}

	/**
	 * Dates come from the items' datetime parsed with the YYYYMMDD style. The last item is printed
	 * first, so with two items the output reads last ~ first. Location fields are appended only
	 * when both title and location are non-empty; otherwise the plain date form is used.
	 */
	public String getSubDisplayName(List metaDataList) {
		String str;
		if (metaDataList == null || metaDataList.size() == 0) {
			// year 0 stands for every year: a placeholder year is replaced by the localized word
			Date start = DateUtil2.parseWithStyle((getYear()==0?"4000":getYear()) + "-" + getMonth() + "-" + getDay(), DateStyle.YYYY_MM_DD);
			str = DateUtil2.formatDate(start).replace("4000", MyApplication.getAppContext().getString(R.string.every));
		} else {
			// One item: weekday date plus the second comma field of the location. A location
			// without a comma gives an empty string.
			if (metaDataList != null && metaDataList.size() == 1) {
				String startDate = ((MetadataEntity) metaDataList.get(0))
						.getDatetime();
				Date sDate = DateUtil2.parseWithStyle(startDate, DateStyle.YYYYMMDD);
				if (getLocation() == null || getLocation().equals("")|| (getTitle()==null||getTitle().equals(""))&&(getLocation()!=null&&!getLocation().equals(""))) {
				
					str = DateUtil2.formatWeekdayDate(sDate);
				} else {
					if (getLocation().split(",").length > 1) {
						str = DateUtil2.formatWeekdayDate(sDate)
								+ " " + getLocation().split(",")[1];
					} else {
						str = "";
					}

				}
			} else {
				String sd[];
				String startDate = ((MetadataEntity) metaDataList.get(0))
						.getDatetime();
				String endDate = ((MetadataEntity) metaDataList
						.get(metaDataList.size() - 1)).getDatetime();
				Date sDate = DateUtil2.parseWithStyle(startDate, DateStyle.YYYYMMDD);
				Date eDate = DateUtil2.parseWithStyle(endDate, DateStyle.YYYYMMDD);
				// Items that all parse to the same date are shown as one date. The plain branch
				// keeps the weekday; the location branch uses formatDate plus the second location
				// field.
				if (sDate.equals(eDate)) {
					if (getLocation() == null || getLocation().equals("")|| (getTitle()==null||getTitle().equals(""))&&(getLocation()!=null&&!getLocation().equals(""))) {
						str = DateUtil2.formatWeekdayDate(eDate);
					} else {
						if (getLocation().split(",").length > 1) {
							str = DateUtil2.formatDate(eDate)
									+ " " + getLocation().split(",")[1];
						} else {
							str = "";
						}
					}
				} else {
					if (getLocation() == null || getLocation().equals("")|| (getTitle()==null||getTitle().equals(""))&&(getLocation()!=null&&!getLocation().equals(""))) {
						str = DateUtil2.formatDate(eDate) + " ~ "
								+ DateUtil2.formatDate(sDate);
					} else {
						// Needs exactly three comma fields. The third is split on "-" and each
						// part is attached to one end. For example "P,Q,9-18" gives "<last date> 9
						// ~ <first date> 18". With no "-", the whole third field is appended once
						// at the end.
						if (getLocation().split(",").length == 3) {
							sd = getLocation().split(",")[2].split("-");
							if (sd.length == 2) {
								str = DateUtil2.formatDate(eDate) + " "
										+ sd[0] + " ~ "
										+ DateUtil2.formatDate(sDate) + " "
										+ sd[1];
							} else {
								str = DateUtil2.formatDate(eDate) + " ~ "
										+ DateUtil2.formatDate(sDate) + " "
										+ sd[0];
							}

						} else {
							str = "";
						}
					}
				}
			}
		}
		return str;
	}

	/**
	 * Same date logic as getSubDisplayName without any location text. It casts to IUIMetadata
	 * rather than MetadataEntity. Empty or null input formats the moment's own year, month and day
	 * instead of item dates.
	 */
	public String getTimeRange(List metaDataList) {
		String str;
		if (metaDataList == null || metaDataList.size() == 0) {
			Date start = DateUtil2.parseWithStyle((getYear()==0?"4000": getYear()) + "-" + getMonth() + "-"
					+ getDay(), DateStyle.YYYY_MM_DD);
			str = DateUtil2.formatDate(start).replace("4000", MyApplication.getAppContext().getString(R.string.every));
		} else {
			if (metaDataList != null && metaDataList.size() == 1) {
				String startDate = ((IUIMetadata) metaDataList.get(0))
						.getDatetime();
				Date sDate = DateUtil2.parseWithStyle(startDate, DateStyle.YYYYMMDD);
				str = DateUtil2.formatWeekdayDate(sDate);
			} else {
				String startDate = ((IUIMetadata) metaDataList.get(0))
						.getDatetime();
				String endDate = ((IUIMetadata) metaDataList
						.get(metaDataList.size() - 1)).getDatetime();
				Date sDate = DateUtil2.parseWithStyle(startDate, DateStyle.YYYYMMDD);
				Date eDate = DateUtil2.parseWithStyle(endDate, DateStyle.YYYYMMDD);
				if (sDate.equals(eDate))
					str = DateUtil2.formatDate(eDate);
				else
					str = DateUtil2.formatDate(eDate) + " ~ "
							+ DateUtil2.formatDate(sDate);
			}

		}
		return str;
	}

	public List getMetadataList() {
		return metadataList;
	}

	/**
	 * Stores the reference given. getList later clears and refills that same list, and null is
	 * allowed here; getNumOfEntities then reports 0.
	 */
	public void setMetadataList(List metadataList) {
		this.metadataList = metadataList;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	/**
	 * Stored separately from the list; nothing here keeps it in step with getNumOfEntities.
	 */
	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

}
