/*
 * A lazily created single instance looks up rows of t_shared_favorites by sid, using the database
 * held by the DBOpenHelper singleton, and turns the cursor into a ShareEntity.
 */
package com.selnotra.albume.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.model.datasource.ShareEntity;
import com.selnotra.albume.util.Logger;

public class ShareFavoriteDBHelper {
	private static ShareFavoriteDBHelper instance = null;
	private DBOpenHelper dbOpenHelper;
	private SQLiteDatabase database;
	private SyncDBHelper syncDBHelper;

	private ShareFavoriteDBHelper() {
		dbOpenHelper = DBOpenHelper.getInstance();
		syncDBHelper = SyncDBHelper.getInstance();
	}

	public static synchronized ShareFavoriteDBHelper getInstance() {
		if (instance == null) {
			synchronized (ShareMetadataDBHelper.class) {
				if (instance == null) {
					instance = new ShareFavoriteDBHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Synchronized on the instance because the shared database field is reassigned on each call;
	 * it returns null only when the query throws SQLException.
	 */
	public synchronized ShareEntity getFavorite(String favoriteId){		
		database = dbOpenHelper.getReadableDatabase();
		Cursor c = null;
		ShareEntity fav;
		try {
			c = database.rawQuery("select * from t_shared_favorites where sid = ?", new String[] { favoriteId });
			// The cursor is handed over unpositioned with mode 1, where ShareMetadataDBHelper
			// passes 0 for t_shared_metadata rows.
			fav = new ShareEntity(c, 1);
		}  catch (SQLException e) {
			e.printStackTrace();
			Logger.e("ShareFavoriteDBHelper", "Can get data from db!");
			c.close();
			return null;
		}
		c.close();
		return  fav;
	}
	
	
	
	/**
	 * Field name and value correspond to t_shared_favorites structure
	 */
	enum ShareMetadataField {
		sid, favoriteId, userId, timestamp, datetime, targetType;
	}
	
	
	
	
	
}
