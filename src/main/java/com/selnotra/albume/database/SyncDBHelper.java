package com.selnotra.albume.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.model.datasource.SyncEntity;
import com.selnotra.albume.model.datasource.SyncEntity.SyncOperationType;
import com.selnotra.albume.util.DateUtil;
import com.selnotra.albume.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the t_sync change queue: addRecord keeps at most one row per object_type and object_id
 * pair, holding the pending operation and the time of the last change as both millis and a
 * formatted date. addRecord calls countMatching, which counts matching rows and also copies the
 * stored operation type into the passed entity. It then either inserts a new row or merges the new
 * operation with the stored one. popFirstRecord reads the row with the lowest object_type and
 * deletes it by the same key. All instance methods are synchronized and reassign the shared
 * database field from DBOpenHelper.
 */
public class SyncDBHelper {
	private static final String TAG = SyncDBHelper.class.getSimpleName();
	
	/**
	 * Sync column name and value should correspond to the t_sync table field
	 * name and value
	 */
	enum SyncColumnName {
		object_type, object_id, operation_type, last_modify_date, last_modify_timestamp;
	}

	private static SyncDBHelper instance = null;
	private DBOpenHelper dbOpenHelper;
	private SQLiteDatabase database;
	private SyncBackupDao configHelper;
	private AtomicInteger counter = new AtomicInteger();

	private SyncDBHelper() {
		dbOpenHelper = DBOpenHelper.getInstance();
		configHelper = SyncBackupDao.getInstance();
	}

	public static SyncDBHelper getInstance() {
		if (instance == null) {
			instance = new SyncDBHelper();
		}
		return instance;
	}
	
	
	/**
	 * Static synchronized, so it locks the class rather than an instance. It reads each column by
	 * name from the cursor's current row. If the cursor is not on a row, the first getInt throws
	 * before any setter runs, so null is returned and result is left unchanged.
	 */
	public synchronized static SyncEntity readEntity(Cursor cursor, SyncEntity result) {
		try {
			result.setObjectTypeByValue(cursor.getInt(cursor
					.getColumnIndex(SyncColumnName.object_type.name())));
			result.setObjectId(cursor.getString(cursor
					.getColumnIndex(SyncColumnName.object_id.name())));
			result.setOperationTypeByValue(cursor.getInt(cursor
					.getColumnIndex(SyncColumnName.operation_type.name())));
			result.setLastModifyTime(cursor.getString(cursor
					.getColumnIndex(SyncColumnName.last_modify_date.name())));
			
			result.setTimestamp(cursor.getLong(cursor
					.getColumnIndex(SyncColumnName.last_modify_timestamp.name())));
		} catch (CursorIndexOutOfBoundsException e) {
			return null;
		}
		return result;
	}
	
	/**
	 * Update operation type
	 * 
	 * @return false if the update failed
	 */
	private synchronized boolean updateOperationType(SyncEntity record,
			SyncOperationType operationType) {
		database = dbOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(SyncColumnName.operation_type.name(), operationType.getValue());
		
		long modifyTime = System.currentTimeMillis();
		while (modifyTime <= 0) {// wait for a positive timestamp
			modifyTime = System.currentTimeMillis();
		}
		// The same millis value feeds both columns, so the stored date and timestamp describe one
		// instant.
		cv.put(SyncColumnName.last_modify_timestamp.name(), modifyTime);
		cv.put(SyncColumnName.last_modify_date.name(), DateUtil.formatMillis(modifyTime));
		try {
			// Only the row with the record's object type value and object id is changed.
			database.update(
					"t_sync",
					cv,
					"object_type =? and object_id =?",
					new String[] {
							record.getObjectType().getValue() + "",
							record.getObjectId() });
				
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.debug(TAG, "Update t_sync error!");
			return false;
		}
		Logger.debug(TAG, "update sync,type changed to " + operationType.name());
		return true;
	}

	/**
	 * 更新最后修改时间，未修改过类型
	 * 
	 * @return false if the update failed
	 */
	private synchronized boolean updateLastModify(SyncEntity record) {
		database = dbOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();

		long modifyTime = System.currentTimeMillis();
		while (modifyTime <= 0) {// wait for a positive timestamp
			modifyTime = System.currentTimeMillis();
		}

		cv.put(SyncColumnName.last_modify_timestamp.name(), modifyTime);
		cv.put(SyncColumnName.last_modify_date.name(), DateUtil.formatMillis(modifyTime));
		try {
			// A record with no matching row updates nothing and still returns true, since update
			// does not throw when zero rows match.
			database.update(
					"t_sync",
					cv,
					"object_type =? and object_id =?",
					new String[] {
							record.getObjectType().getValue() + "",
							record.getObjectId() });
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.debug(TAG, "Update t_sync error!");
			return false;
		}
		Logger.debug(TAG, "Update sync lastModfiyTime!");
		return true;
	}

	/**
	 * 增加一条记录
	 * 
	 * @param newItem
	 * @return false if the insert failed
	 */
	private synchronized boolean insertSync(SyncEntity newItem) {
		database = dbOpenHelper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(SyncColumnName.object_type.name(), newItem.getObjectType()
				.getValue());
		cv.put(SyncColumnName.object_id.name(), newItem.getObjectId());
		// The new row takes the entity's own operation type, so a first Delete for an object is
		// stored as Delete.
		cv.put(SyncColumnName.operation_type.name(), newItem.getOperationType()
				.getValue());
		
		long modifyTime = System.currentTimeMillis();
		while (modifyTime <= 0) {// wait for a positive timestamp
			modifyTime = System.currentTimeMillis();
		}
		cv.put(SyncColumnName.last_modify_timestamp.name(), modifyTime);
		cv.put(SyncColumnName.last_modify_date.name(), DateUtil.formatMillis(modifyTime));
		boolean succeed = true;
		try {
			database.insert("t_sync", null, cv);			
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.e(TAG, "Save data to DB error!");
			succeed = false;
		}
		return succeed;
	}

	public synchronized void addRecord(SyncEntity newItem) {
		// The requested operation is saved here because countMatching overwrites newItem's
		// operation type with the stored one.
		SyncOperationType op = newItem.getOperationType();
		if (countMatching(newItem) > 0) {		
			Logger.debug(TAG, "Add a existed record into t_sync! date is:" + newItem.toString());
			// countMatching has replaced the operation type with the stored one
			SyncOperationType op2 = newItem.getOperationType();
			// Merge rules, by requested operation then stored one: Add over Delete turns the row
			// back to Add. Add over anything else, and any Update, only refresh the time, so a
			// stored Add followed by an Update stays Add. Delete over Add removes the row, leaving
			// nothing queued. Delete over anything else sets the row to Delete.
			switch (op) {
			case Add:
				// 重复添加的情况，只更新记录的修改时间
				if (op2.compareTo(SyncOperationType.Delete) == 0)
					updateOperationType(newItem,
							SyncOperationType.Add);// 如果出现删除后再添加，则改回添加
				else
					updateLastModify(newItem);

				break;
			case Update:
				// 如果时更新，则只更新最后修改时间
				updateLastModify(newItem);
				break;
			case Delete:
				if (op2.compareTo(SyncOperationType.Add) == 0)// 如果是add直接删除记录
					deleteRecord(newItem);
				else
					updateOperationType(newItem,
							SyncOperationType.Delete);
				break;
			default:
				break;
			}
		} else {
			Logger.debug(TAG, "Add a new record into t_sync! date is:" + newItem.toString());
			// There is no row yet for this type and id, which also covers the case where
			// countMatching fails and returns 0.
			insertSync(newItem);
		}
		Logger.e(TAG, "--[Sync " + (newItem.getObjectType() + "  " + newItem.getLastModifyTime()));
	}
	
	public synchronized SyncEntity getFirstRecord() {
		SyncEntity result = new SyncEntity();
		database = dbOpenHelper.getReadableDatabase();
		// The lowest object_type value comes first; among rows of the same type, SQL leaves the
		// order unspecified.
		Cursor c = database.rawQuery(
				"select * from t_sync order by object_type asc limit 1",
				null);
		// On an empty table moveToFirst is false and readEntity returns null, so the fresh, empty
		// SyncEntity is returned instead.
		c.moveToFirst();
		readEntity(c, result);
		c.close();
		return result;
	}

	/**
	 * Delete a record from t_sync table
	 * 
	 * @return false if the delete failed
	 */
	public synchronized boolean deleteRecord(SyncEntity record) {
		database = dbOpenHelper.getReadableDatabase();
		boolean succeed = true;
		try {
			// Removes every row with this object type and id; any exception, not only
			// SQLException, yields false.
			database.delete(
					"t_sync",
					"object_type =? and object_id =?",
					new String[] {
							record.getObjectType().getValue() + "",
							record.getObjectId() });
		}catch(Exception e)
		{
			e.printStackTrace();
			Logger.debug("dev", "无法删除:"+record.getObjectId());
			succeed = false;
		}
		return succeed;
	}

	/**
	 * 根据对象类型，对象ID查找匹配的记录
	 * 
	 * @param dbItem
	 *            receives the stored operation type of the first match
	 * @return
	 * 		the rows which matched the given itemType and itemId 
	 */
	public synchronized int countMatching(SyncEntity dbItem) {
		database = dbOpenHelper.getReadableDatabase();
		Cursor c = null;
		int rowCount = 0;
		try {
			// Only the first matching row's operation type is copied into dbItem, while the count
			// covers all matches.
			c = database.rawQuery(
					"select "
							+ "object_type, operation_type from t_sync where object_type = ? and object_id = ?",
					new String[] {
							dbItem.getObjectType().getValue() + "",
							dbItem.getObjectId() });
			rowCount = c.getCount();
			if (c.moveToFirst())
				dbItem.setOperationTypeByValue(c.getInt(c
						.getColumnIndex(SyncColumnName.operation_type.name())));
			return rowCount;
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.e(TAG, "Can not get data from t_sync!");
			return rowCount;
		} finally {
			// finally closes the cursor on both the return path and the exception path.
			if (c != null)
				c.close();
		}
	}

	/**
	 * Get the first element in t_sync table, then delete the element from table
	 * 
	 * @return the element poped
	 */
	public synchronized SyncEntity popFirstRecord() {
		// The delete uses the object type and id read from the first row, so the rows with that
		// key are removed before the entity is returned.
		SyncEntity result = getFirstRecord();
		deleteRecord(result);
		return result;
	}

	public synchronized int getRecordCount() {
		database = dbOpenHelper.getReadableDatabase();
		Cursor c = database.rawQuery("select * from t_sync", null);
		int size = 0;
		try {
			size = c.getCount();
		} catch (Exception e) {
			// If counting throws, the query is run once more and its count is used; a second
			// failure propagates to the caller.
			c = database.rawQuery("select * from t_sync", null);
			size = c.getCount();
		}
		c.close();
		return size;
	}

	
}
