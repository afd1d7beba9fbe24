/*
 * Copies table rows from box devices into the phone's SQLite tables and preferences. fetchTable
 * picks the key, column and type arrays for a table type and passes them to
 * BoxOperation.syncTable. applyChange takes one row, stores it in the shared values field and
 * dispatches to one apply method per table; every apply method saves the row's revision in
 * Preference. The metadata, moment and favorite rows replace a stored row only when their
 * modification time is newer. syncSharedMetadata pulls metadata from each shared record's device,
 * then broadcasts a count and rebuilds moment data if rows were added.
 */
package com.selnotra.albume.boxop;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.database.DBOpenHelper;
import com.selnotra.albume.database.FavoriteDao;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.MomentManager2;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.model.datasource.SyncEntity.SyncTableType;
import com.selnotra.albume.util.DateUtil;
import com.selnotra.albume.util.LunarCalendar;
import com.selnotra.albume.util.Logger;

import java.text.ParseException;
import java.util.List;

/**
 * @title Sync数据到手机
 *
 *
 */
public class SyncWorker  {

 	static final String TAG = SyncWorker.class.getSimpleName();

	BoxOperation boxClient;
	private static SyncWorker instance;
	/**
	 * The row being applied; applyChange replaces it, and the apply methods both read and change
	 * it, so their puts and removes happen on the same object.
	 */
	ContentValues values = new ContentValues();
	/**
	 * Set during syncSharedMetadata and checked by startSync so a second sync thread is not
	 * started while it is set.
	 */
	boolean isSyncing = false;
	private SQLiteDatabase db;
	/**
	 * Counts metadata rows written by saveMetadata; syncSharedMetadata broadcasts it and then sets
	 * it back to zero.
	 */
	private int sharedCount=0;
	private MetadataEntity currentMetadata;
	/**
	 * Counts rows inserted by applyMetadata; syncSharedMetadata reads it to decide whether to
	 * refresh moments, but does not reset it.
	 */
	int insertedCount=0;
	private MomentEntity currentMoment ;
	private FavoriteEntity currentFavorite;
	
	/**
	 * Creates the single instance on first call and returns it after that.
	 */
	public static SyncWorker getInstance() {
		if (instance == null) {
			instance = new SyncWorker();
		}
		return instance;
	}
	
	/**
	 * Works on the row passed in, not on the values field. It converts the text times to
	 * milliseconds and the type to 0 for "photo" or 1 for anything else. A row is written when no
	 * row with that mediaId exists or the stored one is older: stored 1000 and incoming 2000
	 * replaces it, while equal times skip it. Festival fields are filled from the row read back
	 * after the insert.
	 */
	public void saveMetadata(ContentValues values) throws ParseException{
		db = dbHelper.getWritableDatabase();
		values.put("lastModifyTimestamp", DateUtil.parseMillis(values.get("lastModifyTime").toString()));
		values.put("timestamp", DateUtil.parseMillis(values.get("datetime").toString()));	
		values.put("deviceId", Preference.getString(SharedPreferencesKey.SN));
		values.put("lunardatetime", LunarCalendar.toLunarDateTime(values.getAsString("datetime")));
		values.put("type", values.getAsString("type").equals("photo")?0:1);
		
		currentMetadata = metadataDao.getByMediaId(values.get("mediaId").toString());

		if ((currentMetadata != null && currentMetadata.getLastModifiyTimestamp() < values.getAsLong("lastModifyTimestamp")) || currentMetadata == null) {
			if(currentMetadata!=null){
				db.delete("t_metadata", "mediaId=?", new String[] {currentMetadata.getUniqueId()});
			}
			
			db.insert("t_metadata", null, values);		
			DataWorker.getInstance().fillFestivalFields(metadataDao.getByMediaId(values.getAsString("mediaId")));
			
			// Counted only when a row was written; syncSharedMetadata uses this count for its
			// broadcast and refresh.
			sharedCount++;
		}
	}
	
	
	/**
	 * Only the metadata, moment and favorite branches catch every exception. The two shared
	 * branches catch only ParseException, and the remaining three are called without a try, so
	 * their runtime exceptions reach the caller.
	 */
	public void applyChange(ContentValues values,SyncTableType type){
		    this.values = values;
		
		    switch(type){
		      case MetadataTable:
		    	  try {
					  applyMetadata();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
		      	break;
		      case MomentTable:
		    	  try {
					  applyMoment();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
		    	  break;
		      case FavoritesTable:
		    	  try {
		      		   applyFavorite();
		    	   } catch (Exception e) {
		              e.printStackTrace();
		    	   }
		    	   break;
		      case FavoritesMetadataTable:
		    	   applyFavoriteMetadata();
		    	   break;
		      case MetadataLikedTable:
		    	  applyLikedMetadata();
		    	   break;
		      case SharedMetadataTable:
		    	  try {
					  applySharedMetadata();
				  } catch (ParseException e) {
					  e.printStackTrace();
				  }
		    	   break;
		      case SharedFavoritesTable:
		    	  try {
					  applySharedFavorite();
				  } catch (ParseException e) {
					  e.printStackTrace();
				  }
		    	   break;
		      case MetadataPrivateTable:
		    	  applyPrivateMetadata();
		    	  break;
		      default:break;
		    }		
		
	}
	

	/**
	 * Each table type gets its own parallel key, column and type arrays. boxClient is assigned in
	 * syncSharedMetadata. MomentTable and any other type fall to default, so no request is made.
	 */
	public void fetchTable(BoxClient client,SyncTableType type){
        switch(type){
          case MetadataTable:
        	boxClient.syncTable(client, type, metadataKeys, metadataColumns,metadataTypes);
          	break;
          case FavoritesTable:
        	boxClient.syncTable(client, type, favoriteKeys, favoriteColumns,favoriteTypes);
        	break;
          case FavoritesMetadataTable:
        	boxClient.syncTable(client, type, favoriteMetadataKeys, favoriteMetadataColumns,favoriteMetadataTypes);
        	break;
          case MetadataLikedTable:
        	boxClient.syncTable(client, type, likedKeys, likedColumns,likedTypes);
        	break;
		  case SharedMetadataTable:
			boxClient.syncTable(client, type, sharedMetadataKeys, sharedMetadataColumns,sharedMetadataTypes);
			break;
		  case SharedFavoritesTable:
			boxClient.syncTable(client, type, sharedFavoriteKeys, sharedFavoriteColumns,sharedFavoriteTypes);
			break;
		  case MetadataPrivateTable:
			boxClient.syncTable(client, type, privateKeys, privateColumns,privateTypes);
		    break;
        default:break;
        }		
	}
	
	/**
	 * The new thread runs SyncTask with this worker.
	 */
	public void startSync(){
		if(!isSyncing)
		new Thread(new SyncTask(this)).start();
	}

	/**
	 * Both timestamps are parsed before the revision is stored. A ParseException therefore leaves
	 * the saved revision unchanged. The revision is saved even when the row is later skipped as
	 * not newer.
	 */
	public void applyMetadata() throws ParseException{
    
		    db = dbHelper.getWritableDatabase();
		  
		    values.put("lastModifyTimestamp", DateUtil.parseMillis(values.get("lastModifyTime").toString()));
		    values.put("timestamp", DateUtil.parseMillis(values.get("datetime").toString()));	
			values.put("deviceId", Preference.getString(SharedPreferencesKey.SN));
			values.put("boxId", Preference.getLong(SharedPreferencesKey.DeviceId));
			values.put("lunardatetime", LunarCalendar.toLunarDateTime(values.getAsString("datetime")));
			values.put("type",values.getAsString("type").equals("photo")?0:1);
			
			Preference.putString(SharedPreferencesKey.Metadata_Revision, values.get("revision").toString());
			// The revision is removed so it is not written into t_metadata.
			values.remove("revision");
			
			currentMetadata = metadataDao.getByMediaId(
					values.get("mediaId").toString());
			if ((currentMetadata != null && currentMetadata
					.getLastModifiyTimestamp() < values
					.getAsLong("lastModifyTimestamp"))
					|| currentMetadata == null) {
				if (currentMetadata != null)
					db.delete("t_metadata", "mediaId=?",
							new String[] { currentMetadata.getUniqueId() });
				// Festival values are added to the row before the insert, and only when datetime
				// is not the empty string.
				if (!values.getAsString("datetime").equals(""))
					DataWorker.getInstance().fillFestivalValues(values);
  
		        db.insert("t_metadata", null, values);

		        insertedCount++;
			}		
	}
	
	public void applyMoment() throws ParseException{
		// A momentId shorter than two characters makes the whole row a no-op, including its
		// revision.
		if (values.getAsString("momentId").length() > 1) {
			db = dbHelper.getWritableDatabase();

			// Both timestamp and modifyTimestamp come from lastModifyTime. The raw text is removed
			// after that, together with the revision.
			values.put("timestamp", DateUtil.parseMillis(values.get("lastModifyTime").toString()));
			values.put("modifyTimestamp",DateUtil.parseMillis(values.get("lastModifyTime").toString()));
			
			values.put("defaultFlag", "2");
			Preference.putString(SharedPreferencesKey.Moment_Revision, values.get("revision").toString());
			values.remove("revision");
			values.remove("lastModifyTime");

			currentMoment = momentDao.getMoment(values
					.getAsString("momentId"));

			// Three cases: an older stored moment is deleted and replaced; no stored moment means
			// a plain insert; an equal or newer stored moment is left alone. In the first two
			// cases the moment is read back and passed to momentUpdater.
			if (currentMoment != null
					&& currentMoment.getLastModifyTimestamp() < values
							.getAsLong("modifyTimestamp")) {
				momentDao.deleteMoment(currentMoment);
				db.insert("t_moment", null, values);

				momentUpdater.updateMoment(momentDao
						.getMoment(values
								.getAsString("momentId")));
			} else if (currentMoment == null) {
				db.insert("t_moment", null, values);

				momentUpdater.updateMoment(momentDao
						.getMoment(values
								.getAsString("momentId")));
			}
		}
	}
	
	public void applyFavorite() throws ParseException{
        // Follows applyMoment: the id must be longer than one character, and the stored row is
        // replaced only when it is older. It also adds the box's DeviceId as boxId and does not
        // notify momentUpdater.
        if (values.getAsString("favoriteId").length() > 1) {
			db = dbHelper.getWritableDatabase();

			values.put("timestamp",DateUtil.parseMillis(values.get("lastModifyTime").toString()));
			values.put("modifyTimestamp",DateUtil.parseMillis(values.get("lastModifyTime").toString()));
			values.put("boxId", Preference.getLong(SharedPreferencesKey.DeviceId));
			Preference.putString(SharedPreferencesKey.Favorite_Revision,values.get("revision").toString());
			values.remove("revision");
			values.remove("lastModifyTime");

			currentFavorite = favoriteDao.findByUniqueId(values
					.getAsString("favoriteId"));
			if (currentFavorite != null
					&& currentFavorite.getLastModifyTimestamp() < values
							.getAsLong("modifyTimestamp")) {
				favoriteDao.delete(currentFavorite);
				db.insert("t_favorites", null, values);
			} else if(currentFavorite==null){
				db.insert("t_favorites", null,values);
			}
   }		
}
	
	/**
	 * Inserts every incoming link row as is, with no lookup of an existing row and no time
	 * handling.
	 */
	public void applyFavoriteMetadata(){
			db = dbHelper.getWritableDatabase();
			Preference.putString(SharedPreferencesKey.Favorite_Metadata_Revisioin, values.get("revision").toString());
			values.remove("revision");
			db.insert("t_favorites_metadata", null, values);
	}
	
	/**
	 * sid joins three fields with slashes; metadataId 42, targetType 1 and targetUserId 7 give
	 * "42/1/7". datetime keeps the original text and timestamp holds its milliseconds.
	 */
	public void applySharedMetadata() throws ParseException{
		db = dbHelper.getWritableDatabase();
		
		values.put("sid", values.get("metadataId").toString()+"/"+values.get("targetType").toString()+"/"+values.get("targetUserId").toString());
	    values.put("datetime", values.getAsString("lastModifyTime"));
	    values.put("timestamp", DateUtil.parseMillis(values.get("lastModifyTime").toString()));
	    values.remove("lastModifyTime");
		
	    // Saved after parsing, so a ParseException leaves this revision unchanged. Unlike the
	    // metadata path, every row is inserted without any check for a newer time.
	    Preference.putString(SharedPreferencesKey.Shared_Metadata_Revision,  values.get("revision").toString());
		values.remove("revision");			
		db.insert("t_shared_metadata", null, values);
}
	
	/**
	 * Same steps as applySharedMetadata, with favoriteId as the first part of sid, written to
	 * t_shared_favorites.
	 */
	public void applySharedFavorite() throws ParseException{
		db = dbHelper.getWritableDatabase();
		
		values.put("sid", values.get("favoriteId").toString()+"/"+values.get("targetType").toString()+"/"+values.get("targetUserId").toString());
	    values.put("datetime", values.getAsString("lastModifyTime"));
	    values.put("timestamp", DateUtil.parseMillis(values.get("lastModifyTime").toString()));
	    values.remove("lastModifyTime");
				
	    Preference.putString(SharedPreferencesKey.Shared_Favorite_Revision,  values.get("revision").toString());
		values.remove("revision");			
		db.insert("t_shared_favorites", null, values);
}
	
	/**
	 * Updates only the liked column of an existing t_metadata row whose mediaId matches the
	 * incoming metadataId. The revision is saved only if execSQL did not throw.
	 */
	public void applyLikedMetadata(){
		db = dbHelper.getWritableDatabase();
		try {
	        db.execSQL(" update t_metadata set liked =? where mediaId =?",new Object[] { values.getAsInteger("liked"),values.getAsString("metadataId")});
	        Preference.putString(SharedPreferencesKey.Liked_Metadata_Revision, values.getAsString("revision"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern as applyLikedMetadata for the private column, with its own revision key.
	 */
	public void applyPrivateMetadata(){
		db = dbHelper.getWritableDatabase();
		try {
	        db.execSQL(" update t_metadata set private =? where mediaId =?",new Object[] { values.getAsInteger("private"),values.getAsString("metadataId")});
	        Preference.putString(SharedPreferencesKey.Privated_Metadata_Revision, values.getAsString("revision"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The raw list is cast to RecordEntity elements, so each element must be one.
	 */
	public void syncSharedMetadata(List sharedFrom2Me) {
		
		isSyncing = true;
		boxClient = BoxOperation.getInstance();
		for (RecordEntity record : (List<RecordEntity>) sharedFrom2Me) {
             // Each record gets its own client, which is closed after the record whether or not a
             // connection was made.
             BoxClient client = new BoxClient();
             boolean isConnected = false;
             
      		ToolboxImpl.registerThread();
      		
     		// Up to three tries, and a result of 0 counts as success. After three failures the
     		// record is skipped.
     		for (int i = 1; i <= 3; i++) {
    			int result = boxClient.connectToDevice(record.getRecordId(),
    					client);
    			if (result == 0) {
    				Logger.log(TAG, "  第" + i + "次连接\t成功");
    				isConnected = true;
    				break;
    			}
    			Logger.log(TAG, "  第" + i + "次连接\t失败");
     		}
     		if (isConnected) {
     			isSyncing = true;
     			// Metadata is pulled with the same arrays fetchTable uses for MetadataTable.
     			boxClient.syncRecords(client, record.getRecordId(), metadataKeys, metadataColumns, metadataTypes);
   		 }
    		boxClient.closeClient(client);
        }
		
		isSyncing = false;
		
		// The broadcast carries sharedCount as the "count" extra.
		if(sharedCount > 0){
			   Intent sharedBroadCast = new Intent("albume.box.backup.action.METADATA_SHARED_TO_ME");
			   sharedBroadCast.putExtra("count", sharedCount);
			   MyApplication.getAppContext().sendBroadcast(sharedBroadCast);
		  }
		

       // Since insertedCount is not reset, a single earlier insert makes every later call take
       // this branch. Moment "a" is refreshed if it exists. Calendar and festival moments are
       // rebuilt, and both cached lists are cleared.
       if(insertedCount>0 || sharedCount>0){
		MomentEntity entity  = MomentDao.getInstance().getMoment("a");
	
		if(entity!=null)
		momentUpdater.updateMoment(entity);
		
			DataWorker.getInstance().mergeCalendarMoments();
			DataWorker.getInstance().importFestivalMoments();
			
			DataWorker.getInstance().getTimelineManager().clearList();
			DataWorker.getInstance().getMomentManager().clearList();
		}
       sharedCount = 0;
	}	
	
	/**
	 * Singleton helpers fetched when the worker is built; the apply methods use them to look up
	 * stored rows.
	 */
	DBOpenHelper dbHelper = DBOpenHelper.getInstance();
	MetadataDBHelper metadataDao = MetadataDBHelper.getInstance();
	MomentDao momentDao = MomentDao.getInstance();
	FavoriteDao favoriteDao = FavoriteDao.getInstance();
	private MomentManager2 momentUpdater = new MomentManager2();

	/**
	 * Entry i of metadataKeys, metadataColumns and metadataTypes describe one field. For example,
	 * index 6 pairs the key "lastModifyTime" with column "modify_at" and type "string". All three
	 * arrays need the same length and order.
	 */
	private String[] metadataKeys = { "mediaId", "type", "checksum", "liked", "shared", "duration","lastModifyTime", "datetime", "latitude", "longitude", "country", "area","locality", "subLocality",  "thoroughfare", "title", "makeup", "size","ownerUserId","mimeType"};

	private String[] metadataColumns = { "id", "type", "checksum", "liked","shared", "duration", "modify_at", "make_at", "latitude", "longitude","country", "area", "locality", "sub_locality", "thoroughfare", "title","template", "media_size", "user_id", "media_ext"};

	private String[] metadataTypes = { "string", "string", "string", "int", "int", "int","string", "string", "double", "double", "string", "string", "string","string", "string", "string", "string", "int", "string", "string"};

	/**
	 * Same key, column and type layout for moment rows.
	 */
	private String[] momentKeys = { "momentId", "year", "month", "day", "pastDay","nextDay", "lastModifyTime", "title" };

	private String[] momentColumns = { "id", "year", "month", "day", "past_day","next_day", "modify_at", "title" };

	private String[] momentTypes = { "string", "int", "int", "int", "int", "int","string", "string" };
	
	private String[] favoriteKeys = { "favoriteId", "lastModifyTime","title" };

	private String[] favoriteColumns = { "id", "modify_at", "title" };

	private String[] favoriteTypes = { "string", "string", "string" };
	
	private String[] favoriteMetadataKeys = { "favoriteId",
			"metadataId" };

	private String[] favoriteMetadataColumns = { "favorite_id", "metadata_id" };

	private String[] favoriteMetadataTypes = { "string", "string" };
	
	/**
	 * The shared tables keep the same order in all three arrays. metadataId or favoriteId and
	 * targetUserId are typed "int" here, and applySharedMetadata and applySharedFavorite join them
	 * into sid with toString.
	 */
	private String[] sharedMetadataKeys = { "lastModifyTime",
			"metadataId", "targetType", "targetUserId" };

	private String[] sharedMetadataColumns = { "modify_at", "metadata_id",
			"target_type", "target_user_id" };

	private String[] sharedMetadataTypes = { "string", "int", "string", "int" };
	
	private String[] sharedFavoriteKeys = { "lastModifyTime",
			"favoriteId", "targetType", "targetUserId" };

	private String[] sharedFavoriteColumns = { "modify_at", "favorite_id",
			"target_type", "target_user_id" };

	private String[] sharedFavoriteTypes = { "string", "int", "string", "int" };
	
	/**
	 * Two-field layouts for the liked and private updates. Their keys match the metadataId, liked
	 * and private values read by applyLikedMetadata and applyPrivateMetadata.
	 */
	private String[] likedKeys = { "metadataId", "liked" };

	private String[] likedColumns = { "metadata_id", "liked" };

	private String[] likedTypes = { "string", "int" };
	
	private String[] privateKeys = { "metadataId", "private" };

	private String[] privateColumns = { "metadata_id", "private" };

	private String[] privateTypes = { "string", "int" };

}
