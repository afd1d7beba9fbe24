/*
 * Reads and writes the t_metadata table of media records through a single shared instance that
 * gets its database handle from DBOpenHelper. Query methods run SQL and hand the cursor to
 * readEntities, which turns each row into a MetadataEntity. Insert and most updates and deletes
 * also pass a SyncEntity, carrying table type, mediaId and operation, to SyncDBHelper after the
 * write. Many queries share one filter: localUri not containing "Screenshot" and size above
 * 102400. The database field is fetched again at the start of each query or write, so no method
 * depends on the handle left by another.
 */
package com.selnotra.albume.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.model.datasource.SyncEntity;
import com.selnotra.albume.model.datasource.SyncEntity.SyncOperationType;
import com.selnotra.albume.model.datasource.SyncEntity.SyncTableType;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MetadataDBHelper {

	/**
	 * Single shared instance, created by the first getInstance call and returned by every later
	 * one.
	 */
	private static MetadataDBHelper instance = null;

	/**
	 * Handle from the most recent getReadableDatabase or getWritableDatabase call. Each query or
	 * write reassigns it before use.
	 */
	private SQLiteDatabase database;

	private DBOpenHelper dbHelper = DBOpenHelper.getInstance();

	/**
	 * Receives a change record after insert, update, updateMetadata, updateLiked, updatePrivate
	 * and delete, each keyed by the metadata's id.
	 */
	private SyncDBHelper syncHelper = SyncDBHelper.getInstance();

	private MetadataDBHelper() {
	}

	/**
	 * The constructor is private, so this is the only way to get a helper; callers share the same
	 * dbHelper and syncHelper references.
	 */
	public static MetadataDBHelper getInstance() {
		if (instance == null) {
			instance = new MetadataDBHelper();
		}
		return instance;
	}

	/**
	 * Get All Metadata in database
	 * 
	 * @return
	 */
	public synchronized List queryAllSorted(List metadataList) {
		// Appends every row, newest datetime first, to the caller's list and returns that same
		// list, so a list that already holds entries comes back with the new ones after them.
		database = dbHelper.getReadableDatabase();

		String sql = "select * from t_metadata order by datetime desc ";
		Cursor cursor = database.rawQuery(sql, null);
		Logger.debug("MetadataDBHelper", sql);
		if (cursor != null) {
			readEntities(cursor, metadataList);
		} else {
			Logger.error("MetadataDBHelper", "cursor is null");
		}
		cursor.close();

		return metadataList;
	}
	
	public synchronized List queryPhotos() {
		List<MetadataEntity> metadataList = new ArrayList<MetadataEntity>();
		database = dbHelper.getReadableDatabase();
	
		// The type column is matched against both '0' and 'photo', so photo rows count whether
		// their type was stored as a number or as text; private rows are left out.
		String sql = "select * from t_metadata where [private] = 0 and type in ('0', 'photo' )  order by datetime desc ";
		Cursor cursor = database.rawQuery(sql, null);
		Logger.debug("MetadataDBHelper", sql);
		if (cursor != null) {
			readEntities(cursor, metadataList);
		} else {
			Logger.error("MetadataDBHelper", "cursor is null");
		}
		cursor.close();
	
		return metadataList;
	}

	/**
	 * Get visible photos whose date matches one of the given values
	 * 
	 * @param dateType 1 matches the day (first 8 chars of datetime), 2 the year (first 4 chars)
	 * @param dates
	 * @return
	 */
	public synchronized List queryPhotosByDates(int dateType, String[] dates) {
		List<MetadataEntity> metadataList = new ArrayList<MetadataEntity>();
		database = dbHelper.getReadableDatabase();
		// One "?" per date, joined by commas, so the dates array can be passed directly as bind
		// arguments; three dates give "?,?,?".
		String placeholders = "";
		for (int i = 0; i < dates.length; i++) {
			placeholders += (i == 0 ? "?" : ",?");
		}
		String sql = "";
		// datetime begins with yyyyMMdd, so type 1 compares whole days and type 2 compares years.
		// Example: a row dated "20150301..." matches "20150301" under type 1 and "2015" under type
		// 2.
		switch (dateType) {
		case 1:
			sql = "select * from t_metadata where substr(datetime,1,8) in (" + placeholders
					+ ") and type in ('0', 'photo' ) and [private] = 0";
			break;
		case 2:
			sql = "select * from t_metadata where substr(datetime,1,4) in (" + placeholders
					+ ") and type in ('0', 'photo' ) and [private] = 0";
			break;
		default:
			break;
		}
		Cursor cursor = database.rawQuery(sql, dates);
		Logger.debug("MetadataDBHelper", sql);
		if (cursor != null) {
			readEntities(cursor, metadataList);
		} else {
			Logger.error("MetadataDBHelper", "cursor is null");
		}
		cursor.close();
		return metadataList;
	}

	/**
	 * Get metadata that has records in the sync tables
	 * 
	 * @return
	 */
	public synchronized List querySyncPending() {
		List<MetadataEntity> metadataList = new ArrayList<MetadataEntity>();
		database = dbHelper.getReadableDatabase();
		// Joins t_metadata to t_sync_backup and to t_sync on mediaId = object_id and unions the
		// two results. readEntities then reads the metadata columns by name from the joined rows,
		// so a record with entries in both tables can appear more than once.
		String sql = new StringBuffer(1024).append(" select * from t_metadata metadata ")
				.append(" inner join t_sync_backup sync_backup on metadata.mediaId = sync_backup.object_id ")
				.append(" union ").append(" select * from t_metadata metadata ")
				.append(" inner join t_sync sync on metadata.mediaId = sync.object_id ")
				.append(" order by sync_backup.object_type,sync.object_type asc ").toString();
		Cursor cursor = database.rawQuery(sql, null);
		Logger.debug("MetadataDBHelper", sql);
		if (cursor != null) {
			readEntities(cursor, metadataList);
		} else {
			Logger.error("MetadataDBHelper", "cursor is null");
		}
		cursor.close();
		return metadataList;
	}
	
	public synchronized int countPhotos() {
		database = dbHelper.getWritableDatabase();
		// The count is the cursor's row count, so every matching row is fetched just to be
		// counted. It uses the same photo types as queryPhotos but has no private filter, so
		// private photos are counted too.
		Cursor cursor = database.rawQuery(
				"select * from t_metadata where type in ('0', 'photo' )", null);
		int count = cursor.getCount();
		cursor.close();

		return count;
	}
	
	public synchronized int countVideos() {
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery(
				"select * from t_metadata where type in ('1', 'movie' )", null);
		int count = cursor.getCount();
		cursor.close();

		return count;
	}
	
	public int countDistinctDates() {
		Cursor cursor = null;
		List<String> dates = new ArrayList<String>();
		try {

			database = dbHelper.getReadableDatabase();
			// Counts distinct day prefixes over all rows; rows on 20150301, 20150301 and 20150302
			// give 2. An exception during the read is caught and ignored, and the method returns
			// the number of dates collected up to that point.
			cursor = database
					.rawQuery(
							"select distinct substr(datetime,1,8) as datetime from t_metadata order by datetime asc",
							null);
			while (cursor.moveToNext()) {
				String date = cursor.getString(0);
				dates.add(date);
			}
		} catch (Exception e) {

		} finally {
			cursor.close();
		}
		return dates.size();
	}

	/**
	 * Get a list of metadata sort by date desc
	 * 
	 * @param metadataList
	 * @return
	 */
	public synchronized List queryNonScreenshots(List metadataList) {
		database = dbHelper.getReadableDatabase();
		// Drops any path containing "Screenshot" (SQLite LIKE ignores ASCII case) and any row
		// whose size is 102400 or less. The date, festival and moment queries below use the same
		// pair of conditions.
		String sql = "select * from t_metadata where localUri not like '%Screenshot%' and size > 102400 order by datetime desc ";

		Cursor cursor = database.rawQuery(sql, null);
		Logger.debug("MetadataDBHelper", sql);
		if (cursor != null) {
			readEntities(cursor, metadataList);
		} else {
			Logger.error("MetadataDBHelper", "cursor is null");
		}
		cursor.close();

		return metadataList;
	}

	public synchronized List queryVisible(List metadataList) {
		database = dbHelper.getReadableDatabase();
		String sql = "select * from t_metadata where [private] = 0  order by datetime desc ";
		Cursor cursor = database.rawQuery(sql, null);
		Logger.debug("MetadataDBHelper", sql);
		if (cursor != null) {
			readEntities(cursor, metadataList);
		} else {
			Logger.error("MetadataDBHelper", "cursor is null");
		}
		cursor.close();
		return metadataList;
	}

	public synchronized List queryByDatePrefix(String dateTime,int type) {
		List<MetadataEntity> metadataList = new ArrayList<MetadataEntity>();
		database = dbHelper.getReadableDatabase();
		String sql = null;
		// A type of -1 turns off both the type filter and the private filter. Any other value is
		// concatenated into the SQL as an integer, and private rows are then excluded.
		if (type == -1) {
			sql = "select * from t_metadata where datetime like ? and localUri not like '%Screenshot%' and size > 102400 order by datetime asc";
		}else{
			sql = "select * from t_metadata where datetime like ? and type = "+type+" and [private] = 0 and localUri not like '%Screenshot%' and size > 102400 order by datetime asc";
		}
		// Appending "%" makes this a prefix match: "201503" returns every row dated in March 2015,
		// oldest first.
		Cursor cursor = database.rawQuery(sql,new String[] { dateTime + "%" });

		Logger.debug("MetadataDBHelper", sql);
		if (cursor != null) {
			readEntities(cursor, metadataList);
		} else {
			Logger.error("MetadataDBHelper", "cursor is null");
		}
		cursor.close();
		return metadataList;
	}

	public synchronized List queryByFestival(String festivalTag) {
		List<MetadataEntity> metadataList = new ArrayList<MetadataEntity>();
		database = dbHelper.getReadableDatabase();
		String sql = "select * from t_metadata where (festival = ? or lunarfestival = ?) and (localUri not like '%Screenshot%' and size > 102400) order by datetime asc";
		// The same tag is bound to both placeholders, so a row matches when either its festival or
		// its lunarfestival column equals it.
		Cursor cursor = database.rawQuery(sql, new String[] { festivalTag,festivalTag });
		Logger.debug("MetadataDBHelper", sql);
		if (cursor != null) {
			readEntities(cursor, metadataList);
		} else {
			Logger.error("MetadataDBHelper", "cursor is null");
		}
		cursor.close();
		return metadataList;
	}

	public List queryDistinctDates() {
		Cursor cursor = null;
		List<String> dates = new ArrayList<String>();
		try {

			database = dbHelper.getReadableDatabase();
			// Returns yyyyMMdd strings for days that have rows with neither festival column set
			// and a year prefix greater than 1999, in ascending order. Example: rows on 20150301
			// and 20150302 give ["20150301", "20150302"].
			cursor = database
					.rawQuery(
							"select distinct substr(datetime,1,8) as datetime from t_metadata where festival = 0 and lunarfestival = 0 and substr(datetime,1,4) > 1999 and localUri not like '%Screenshot%' and size > 102400 order by datetime asc",
							null);
			while (cursor.moveToNext()) {
				String date = cursor.getString(0);
				dates.add(date);
			}
		} catch (Exception e) {

		} finally {
			cursor.close();
		}
		return dates;
	}
	
	public synchronized List queryLiked(List metadataList){
	    database = dbHelper.getReadableDatabase();
	    
	    // Returns only liked rows that are not private, newest first, appended to the caller's
	    // list.
	    String sql = "select * from t_metadata a where a.[liked] = 1 and a.[private] = 0 order by a.[datetime] desc";
	    Cursor cursor = database.rawQuery(sql, null);
	    Logger.debug("MetadataDBHelper", sql);
	    if (cursor != null) {
	      readEntities(cursor, metadataList);
	    } else {
	      Logger.error("MetadataDBHelper", "cursor is null");
	    }
	    cursor.close();
	    
	    return metadataList;
	}
	
	public synchronized void updateLiked(MetadataEntity metadata) {
	    database = dbHelper.getWritableDatabase();
	    try {
	        // The sync record is added only after the update succeeds. If execSQL throws, both the
	        // sync step and the failure are skipped, but the debug line below is still written.
	        database.execSQL(" update t_metadata set liked =? where mediaId =?",
	                new Object[] { new Integer(metadata.getLike()), metadata.getUnipueId() });
	        // Add track info into sync table for sync
	        syncHelper.addRecord(new SyncEntity(SyncTableType.MetadataLikedTable, metadata.getUnipueId(), SyncOperationType.Update));
	    }  catch (SQLException e) {  
	        e.printStackTrace();  
	    } 
	    Logger.debug("MetadataDBHelper", "更新metadata的like字段成功："+metadata.getLike());
	}

	public synchronized List queryPrivate(List metadataList) {
		database = dbHelper.getReadableDatabase();

		// Returns exactly the rows that queryVisible leaves out: private = 1 here against private
		// = 0 there.
		String sql = "select * from t_metadata a where a.[private] = 1 order by a.[datetime] desc";
		Cursor cursor = database.rawQuery(sql, null);
		Logger.debug("MetadataDBHelper", sql);
		if (cursor != null) {
			readEntities(cursor, metadataList);
		} else {
			Logger.error("MetadataDBHelper", "cursor is null");
		}
		cursor.close();

		return metadataList;
	}

	public synchronized void updatePrivate(MetadataEntity metadata) {
		database = dbHelper.getWritableDatabase();
		try {
			// Same pattern as updateLiked, but the sync record uses the MetadataPrivateTable type.
			database.execSQL(" update t_metadata set private =? where mediaId =?",
							new Object[] { new Integer(metadata.getPrivate()), metadata.getUnipueId() });
			syncHelper.addRecord(new SyncEntity(SyncTableType.MetadataPrivateTable, metadata.getUnipueId(), SyncOperationType.Update));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Logger.debug("MetadataDBHelper", "更新metadata的private字段成功："
				+ metadata.getPrivate());
	}
	
	public synchronized List queryMomentMetadata(MomentEntity entity,String[] dates) {

		List<String> metadatas = new ArrayList<String>();
		// Returns mediaId strings rather than entities. At least two dates are needed, start in
		// dates[0] and end in dates[1], each beginning with yyyyMMdd. Fewer dates, or none, give
		// an empty list without any query.
		if (dates == null || (dates.length < 2))
			return metadatas;
		database = dbHelper.getReadableDatabase();
		String sql = null;
		Cursor cursor = null;
		String start = null;
		String end = null;
		// 每年同天
		int year = entity.getYear();
		int calendarFlag = entity.getCalendarFlag();
		if (year == 0) {
			// When year is 0 only the MMdd part is compared, so the same range matches every year;
			// "20151225" becomes "1225".
			start = dates[0].substring(4, 8);
			end = dates[1].substring(4, 8);
			// A start later than the end means the range crosses the year boundary. For 1225 to
			// 0105 the test becomes MMdd >= 1225 OR MMdd <= 0105, which keeps late-December and
			// early-January rows.
			if (Integer.parseInt(start) > Integer.parseInt(end)) {
				// A calendarFlag of 1 takes the date from lunardatetime instead of datetime.
				// Either way, the returned row keeps its datetime column.
				if(calendarFlag == 1){
					sql = "select mediaId,datetime from t_metadata where (substr(lunardatetime,5,4) >=? or substr(lunardatetime,5,4) <=?) and localUri not like '%Screenshot%' and size > 102400";
				}else{
					sql = "select mediaId,datetime from t_metadata where (substr(datetime,5,4) >=? or substr(datetime,5,4) <=?) and "+
						   " localUri not like '%Screenshot%' and size > 102400";
				}
			} else {
				if(calendarFlag == 1){
					sql = "select mediaId,datetime from t_metadata where substr(lunardatetime,5,4) >=? and substr(lunardatetime,5,4) <=? and localUri not like '%Screenshot%' and size > 102400";
				}else{
					// For unique id "a" the non-wrapping solar range has no screenshot or size
					// filter. Every other branch applies it.
					if (entity.getUniqueId().equals("a")) {
						sql = "select mediaId,datetime from t_metadata where substr(datetime,5,4) >=? and substr(datetime,5,4) <=?";
					} else {
						sql = "select mediaId,datetime from t_metadata where substr(datetime,5,4) >=? and substr(datetime,5,4) <=?"
								+ " and localUri not like '%Screenshot%' and size > 102400";
					}
				}
			}
			cursor = database.rawQuery(sql, new String[] { start, end });
		} else if (year > 0) {
			// With a positive year the full yyyyMMdd values form an inclusive range, e.g. 20150101
			// to 20150131.
			start = dates[0].substring(0, 8);
			end = dates[1].substring(0, 8);
			if(calendarFlag == 1){
				sql = "select mediaId,datetime from t_metadata where substr(lunardatetime,1,8) >= ? and substr(lunardatetime,1,8) <= ? and localUri not like '%Screenshot%' and size > 102400";
			}else{
				sql = "select mediaId,datetime from t_metadata where substr(datetime,1,8) >= ? and substr(datetime,1,8) <= ? and localUri not like '%Screenshot%' and size > 102400";
			}
			cursor = database.rawQuery(sql, new String[] { start, end });
		}
		
		while (cursor != null && cursor.moveToNext()) {
			String datetime = cursor.getString(cursor.getColumnIndex("datetime"));
			Date date = DateUtil2.parseWithStyle(datetime.substring(0, 8), DateStyle.YYYYMMDD);
			// For default entities with unique id "i" or "j", a row is kept only if its month is 5
			// or 6 respectively and its day equals the value calcDayIndex gives for that row's
			// year and those arguments. All other entities keep every row the query returned.
			if (entity.getDefaultFlag() == 1 && "i".equals(entity.getUniqueId())) {
				if(DateUtil2.getMonth(date) == 5){
					int order = 0;
					int firstOfArbor = DateUtil2.calcDayIndex(DateUtil2.getYear(date), 5, 2, order);
					if (DateUtil2.getDay(date) == firstOfArbor) {
						String mediaId = cursor.getString(cursor.getColumnIndex("mediaId"));
						metadatas.add(mediaId);
					}
				}
			} else if (entity.getDefaultFlag() == 1 && "j".equals(entity.getUniqueId())) {
				if(DateUtil2.getMonth(date) == 6){
					int order = 0;
					int firstOfFather = DateUtil2.calcDayIndex(DateUtil2.getYear(date), 6, 3, order);
					if (DateUtil2.getDay(date) == firstOfFather) {
						String mediaId = cursor.getString(cursor.getColumnIndex("mediaId"));
						metadatas.add(mediaId);
					}
				}
			} else {
				String mediaId = cursor.getString(cursor.getColumnIndex("mediaId"));
				metadatas.add(mediaId);
			}
		}
		cursor.close();
		return metadatas;
	}

	/**
	 * Save metadata into database
	 * 
	 * @param metadata
	 * @return
	 */
	public synchronized boolean insert(MetadataEntity metadata) {
		// Stays true unless an SQLException reaches the catch below; a false result also means no
		// Add sync record was written.
		boolean result = true;
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// toContentValues builds a fresh ContentValues, replacing the one created on the previous
		// line.
		values = toContentValues(metadata);
		try {
			database.insert("t_metadata", null, values);
			Logger.debug("MetadataDBHelper", "save Metadata into table sucess,数据是：[" + metadata.getUnipueId() + "," + metadata.getDatetime() + "]");

			// Add track info into sync table for sync
			syncHelper.addRecord(new SyncEntity(SyncTableType.MetadataTable, metadata.getUnipueId(), SyncOperationType.Add));
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
			Logger.error("MetadataDBHelper", "Save metadata into db error!");
		}
		values.clear();
		values = null;
		return result;
	}

	public synchronized void updateLocalPath(MetadataEntity metadata) {
		database = dbHelper.getWritableDatabase();
		try {
			// Only the path column changes, and no sync record is added here, unlike the liked and
			// private updates.
			database.execSQL(" update t_metadata set localUri =? where mediaId =?",
					new Object[] { metadata.getLocalPath(), metadata.getUnipueId() });
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Logger.debug("MetadataDBHelper", "更新metadata的localUri字段成功：" + metadata.getLocalPath());
	}

	public void updateThumbnailPath(MetadataEntity metadata) {
		database = dbHelper.getWritableDatabase();
		try {
			// Like updateLocalPath, this writes just thumnailLocalUri and adds no sync record.
			database.execSQL(" update t_metadata set thumnailLocalUri =? where mediaId =?",
					new Object[] { metadata.getThumbnailPath(), metadata.getUnipueId() });
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Logger.debug("MetadataDBHelper", "更新metadata的thumnailLocalUri字段成功：" + metadata.getThumbnailPath());
	}

	public synchronized MetadataEntity getByMediaId(String mediaId) {
		MetadataEntity metadata = null;
		List<MetadataEntity> metadatas = new ArrayList<MetadataEntity>();
		Cursor cursor = null;
		try {
			boolean success = false;
			int cursorCount = 0;

			database = dbHelper.getReadableDatabase();
			// Run the query; give up if it fails with an illegal state
			while (!success) {
				try {
					cursor = database.rawQuery("select * from t_metadata where mediaId = ?", new String[] { mediaId });
					cursorCount = cursor.getCount();
					success = true;
				} catch (IllegalStateException e) {
					e.printStackTrace();
					break;
				}
			}
			if (success) {
				// Returns the first entity when the query finds a row. It returns null when no row
				// matches, when the query fails, or on an SQLException.
				if (cursorCount > 0) {
					metadatas = readEntities(cursor, metadatas);
					metadata = metadatas.get(0);
				} else {
					Logger.error("MetadataDBHelper", "can not get special UniqueId data form db！");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return metadata;
	}

	/**
	 * Get Datas From Cursor
	 * 
	 * @param cursor
	 * @param list
	 * @return
	 */
	static synchronized List readEntities(Cursor cursor, List list) {
		// Reads from the cursor's current position to the end, so a fresh cursor yields every row;
		// a cursor already moved forward skips the rows before it. Columns are looked up by name,
		// which is why the joined sync query still maps correctly.
		while (cursor.moveToNext()) {
			MetadataEntity metadata = new MetadataEntity();
			metadata.setAssetId(cursor.getLong(cursor.getColumnIndex("assetId")));
			metadata.setUniqueId(cursor.getString(cursor.getColumnIndex("mediaId")));
			metadata.setBoxId(cursor.getLong(cursor.getColumnIndex("boxId")));
			metadata.setType(cursor.getInt(cursor.getColumnIndex("type")));
			metadata.setLiked(cursor.getInt(cursor.getColumnIndex("liked")));
			metadata.setPrivate(cursor.getInt(cursor.getColumnIndex("private")));
			metadata.setShared(cursor.getInt(cursor.getColumnIndex("shared")));
			metadata.setSize(cursor.getInt(cursor.getColumnIndex("size")));
			metadata.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
			metadata.setLastModifyTime(cursor.getString(cursor.getColumnIndex("lastModifyTime")));
			metadata.setLastModifyTimestamp(cursor.getLong(cursor.getColumnIndex("lastModifyTimestamp")));
			metadata.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
			metadata.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
			metadata.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
			metadata.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
			metadata.setLocalPath(cursor.getString(cursor.getColumnIndex("localUri")));
			metadata.setChecksum(cursor.getString(cursor.getColumnIndex("checksum")));
			metadata.setThumbnailPath(cursor.getString(cursor.getColumnIndex("thumnailLocalUri")));
			metadata.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
			metadata.setLunardatetime(cursor.getString(cursor.getColumnIndex("lunardatetime")));
			metadata.setFestival(cursor.getInt(cursor.getColumnIndex("festival")));
			metadata.setLunarfestival(cursor.getInt(cursor.getColumnIndex("lunarfestival")));
			metadata.setMimeType(cursor.getString(cursor.getColumnIndex("mimeType")));
			// country, locality, subLocality, thoroughfare and title are written by
			// toContentValues but not read here, so entities built from queries leave those fields
			// unset.
			list.add(metadata);
		}
		return list;
	}

	public synchronized void update(MetadataEntity metadata) {
		// The entity must be non-null with a non-empty id. Otherwise nothing is written and only a
		// debug line is logged.
		if (metadata != null && metadata.getUnipueId().length() > 0) {
			try {
				database = dbHelper.getWritableDatabase();
				ContentValues values = toContentValues(metadata);
				// Every column from toContentValues is rewritten, including mediaId with its own
				// value, so the entity must be fully populated or stored fields are overwritten
				// with its current values.
				database.update("t_metadata", values, "mediaId=?", new String[] { metadata.getUnipueId() });
				Logger.debug("MetadataDBHelper", "更新 Metadata数据:" + metadata.toString());
				// Add track info into sync table for sync
				syncHelper.addRecord(new SyncEntity(SyncTableType.MetadataTable, metadata.getUnipueId(), SyncOperationType.Update));
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} else {
			Logger.debug("MetadataDBHelper", "when db updata metadata,metaId is null ");
		}
	}

	public synchronized boolean updateMetadata(MetadataEntity metadata) {
		// Always returns true; a caught SQLException is only printed, and a rejected entity only
		// logs.
		boolean result = true;
		if (metadata != null && metadata.getUnipueId().length() > 0) {
			try {
				database = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values = toContentValues(metadata);
				database.update("t_metadata", values, "mediaId=?", new String[] { metadata.getUnipueId() });
				Logger.debug("MetadataDBHelper", "更新 Metadata数据:" + metadata.toString());
				// Add track info into sync table for sync
				syncHelper.addRecord(new SyncEntity(SyncTableType.MetadataTable, metadata.getUnipueId(), SyncOperationType.Update));
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} else {
			Logger.debug("MetadataDBHelper", "when db updata metadata,metaId is null ");
		}
		return result;
	}

	/**
	 * Performs the same full-row update as updateMetadata but adds no sync record.
	 */
	public synchronized boolean updateMetadataSilently(MetadataEntity metadata) {
		boolean result = true;
		if (metadata != null && metadata.getUnipueId().length() > 0) {
			try {
				database = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values = toContentValues(metadata);

				database.update("t_metadata", values, "mediaId=?", new String[] { metadata.getUnipueId() });
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} else {
			Logger.debug("MetadataDBHelper", "when db updata metadata,metaId is null ");
		}
		return result;
	}
	

	/**
	 * 这个是真删除
	 * 
	 * @param metadata
	 * @return
	 */
	public synchronized boolean delete(MetadataEntity metadata) {
		boolean result = true;
		try {
			database = dbHelper.getReadableDatabase();
			// The row is deleted by getUniqueId while the sync record uses getUnipueId. After the
			// delete, the entity is removed from every favorite returned by FavoriteDao.loadAll
			// and its moment links are removed.
			database.delete("t_metadata", "mediaId=?", new String[] { metadata.getUniqueId() });
			syncHelper.addRecord(new SyncEntity(SyncTableType.MetadataTable, metadata.getUnipueId(), SyncOperationType.Delete));
			FavoriteMetadataDao.getInstance().removeMetadataFromFavorites(FavoriteDao.getInstance().loadAll((List) null), metadata);
			MomentMetadataDao.getInstance().deleteMomentMetadata(metadata);
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public synchronized boolean removeMetadata(MetadataEntity metadata) {
		boolean result = true;
		try {
			database = dbHelper.getReadableDatabase();
			// 如果有绑定设备，metadata的图片不能删除
			if (Preference.getLong(SharedPreferencesKey.DeviceId) > 0) {
				database.execSQL(" update t_metadata set localUri =?,thumnailLocalUri =? where mediaId =?",
						new Object[] { "", "", metadata.getUnipueId() });
				return result;
			}
			// Deletes the row and its rows in the moment, favorites and both sync tables directly.
			// Unlike delete, it adds no new sync record, so nothing about this removal is left in
			// the sync tables.
			database.delete("t_metadata", "mediaId=?", new String[] { metadata.getUniqueId() });
			database.delete("t_moment_metadata", "metadataId=?", new String[] { metadata.getUniqueId() });
			database.delete("t_favorites_metadata", "metadataId=?", new String[] { metadata.getUniqueId() });
			database.delete("t_sync", "object_id =?", new String[] { metadata.getUniqueId() });
			database.delete("t_sync_backup", "object_id =?", new String[] { metadata.getUniqueId() });
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public synchronized List queryLocations() {
		Cursor cursor = null;
		List<String> locations = new ArrayList<String>();
		try {
			database = dbHelper.getReadableDatabase();
			// Joins four address columns into one string and keeps each distinct result. In
			// SQLite, || with a NULL operand gives NULL, so a row missing any part contributes a
			// null entry.
			cursor = database.rawQuery("select distinct country || locality || subLocality || thoroughfare as location from t_metadata", null);
			while (cursor.moveToNext()) {
				String location = cursor.getString(0);
				locations.add(location);
			}
		} catch (Exception e) {

		} finally {
			cursor.close();
		}
		return locations;
	}

	private ContentValues toContentValues(MetadataEntity metadata) {
		// Returns null for a null entity. boxId is read by readEntities but not written here, so
		// insert and update leave that column at whatever the table already holds or its default.
		ContentValues values = null;
		if (metadata != null) {
			values = new ContentValues();
			values.put("assetId", metadata.getAssetId());
			values.put("mediaId", metadata.getUnipueId());
			values.put("type", metadata.getType());
			values.put("localUri", metadata.getLocalPath());
			values.put("thumnailLocalUri", metadata.getThumbnailPath());
			values.put("lastModifyTime", metadata.getLastModifyTime());
			values.put("lastModifyTimestamp", metadata.getLastModifyTimestamp());
			values.put("datetime", metadata.getDatetime());
			values.put("timestamp", metadata.getTimestamp());
			values.put("size", metadata.getSize());
			values.put("latitude", metadata.getLatitude());
			values.put("longitude", metadata.getLongitude());
			values.put("country", metadata.getCountry());
			values.put("locality", metadata.getLocality());
			values.put("subLocality", metadata.getSubLocality());
			values.put("thoroughfare", metadata.getThoroughfare());
			values.put("title", metadata.getTitle());
			values.put("liked", metadata.getLike());
			values.put("private", metadata.getPrivate());
			values.put("shared", metadata.getShared());
			values.put("duration", metadata.getDuration());
			values.put("checksum", metadata.getChecksum());
			values.put("deviceId", metadata.getDeviceId());
			values.put("lunardatetime", metadata.getLunardatetime());
			values.put("festival", metadata.getFestival());
			values.put("lunarfestival", metadata.getLunarfestival());
			values.put("mimeType", metadata.getMimeType());
		} else {
			Logger.error("xj", "metadata2ConentValues中metadata is null");
		}
		return values;
	}



}
