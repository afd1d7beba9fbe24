/*
 * Stores shares in t_shared_metadata and queues each newly stored share in t_sync so that
 * synchronisation picks it up. saveShare first asks isShareExists whether a row with the same
 * metadataId, targetUserId and targetType is present. Only when none is found does it assign a
 * fresh sid, insert the row and then hand an Add record to SyncDBHelper. Every public method is
 * synchronized on the single instance and reassigns the shared database field from DBOpenHelper
 * before use.
 */
package com.selnotra.albume.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.model.datasource.ShareEntity;
import com.selnotra.albume.model.datasource.SyncEntity;
import com.selnotra.albume.model.media.MediaIds;
import com.selnotra.albume.util.Logger;

public class ShareMetadataDBHelper {
	private static ShareMetadataDBHelper instance = null;
	private DBOpenHelper dbOpenHelper;
	private SQLiteDatabase database;
	private SyncDBHelper syncDBHelper;

	private ShareMetadataDBHelper() {
		dbOpenHelper = DBOpenHelper.getInstance();
		syncDBHelper = SyncDBHelper.getInstance();
	}

	public static synchronized ShareMetadataDBHelper getInstance() {
		if (instance == null) {
			synchronized (ShareMetadataDBHelper.class) {
				if (instance == null) {
					instance = new ShareMetadataDBHelper();
				}
			}
		}
		return instance;
	}

	public synchronized ShareEntity getShare(String shareId){		
		database = dbOpenHelper.getReadableDatabase();
		
		Cursor c = null;
		ShareEntity share;
		try {
			c = database.rawQuery("select * from t_shared_metadata where sid = ?", new String[] { String.valueOf(shareId) });
			share = new ShareEntity(c, 0);
		}  catch (SQLException e) {
			e.printStackTrace();
			Logger.e("ShareMetadataDBHelper", "Can get data from db!");
			c.close();
			return null;
		}
		c.close();
		return  share;
	}
	
	public synchronized boolean saveShare(ShareEntity newShare) {
		 // Returns false both when a matching share already exists and when the insert throws, so
		 // false does not tell the two cases apart.
		 if(!isShareExists(newShare.getMetadataId(), newShare.getTargetUserId(), newShare.getTargetType())){
			database = dbOpenHelper.getWritableDatabase();

			ContentValues cv = new ContentValues();
			// The generated id is written back into newShare, so the caller sees it after the
			// call, and the t_sync record below uses the same id.
			newShare.setShareId(MediaIds.uniqueId());
			cv.put(ShareMetadataField.sid.name(), newShare.getShareId());
			cv.put(ShareMetadataField.metadataId.name(), newShare.getMetadataId());
			// When targetUserId is null, that column is left out of the insert.
			if (newShare.getTargetUserId() != null)
				cv.put(ShareMetadataField.targetUserId.name(), newShare.getTargetUserId());
			cv.put(ShareMetadataField.timestamp.name(), newShare.getTimestamp());
			cv.put(ShareMetadataField.datetime.name(), newShare.getDatetime());
			cv.put(ShareMetadataField.targetType.name(), newShare.getTargetType());

			try {
				database.insert("t_shared_metadata", null, cv);
				// add record to t_sync
				syncDBHelper.addRecord(new SyncEntity(
						SyncEntity.SyncTableType.SharedMetadataTable,
						newShare.getShareId(),
						SyncEntity.SyncOperationType.Add));
				
			} catch (SQLException e) {
				e.printStackTrace();
				Logger.e("ShareMetadataDBHelper", "save share");
				return false;
			}
			return true;
		}
		 return false;
	}
	
	public synchronized boolean isShareExists(String metadataId, Long targetUserId, Integer targetType){

		database = dbOpenHelper.getReadableDatabase();
		Cursor c = null;
		try {
			// All three values are bound as text, the Long and the Integer through + "", and a
			// share matches only when every one of them is equal.
			c = database.rawQuery("select * from t_shared_metadata where metadataId = ? and targetUserid = ? and targetType = ?", new String[] { metadataId, targetUserId + "", targetType + ""});
			if(c.getCount()>0) {
				c.close();
				return true;
			}
		}  catch (SQLException e) {
			e.printStackTrace();
			Logger.e("ShareMetadataDBHelper", "Can get data from db!");
			c.close();
			return false;
		}
		c.close();
		return false;
	}
	

	/**
	 * Field name and value correspond to t_shared_metadata structure
	 */
	enum ShareMetadataField {
		sid, metadataId, targetUserId, timestamp, datetime, targetType;
	}
	
	
	
	
	
}
