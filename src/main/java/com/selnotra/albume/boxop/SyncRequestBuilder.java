/*
 * Turns local media, favorite, like, private and share records into request maps and sends them to
 * a box device. sendMetadata checks that the media file and thumbnail exist, fills in a missing
 * checksum, then uploads both files with a field map over a connection borrowed from a BoxPool;
 * sendCommand sends a ready-made map as a record the same way. The build*Params methods load the
 * record named by a SyncEntity's object id and add their own keys to buildBaseParams. All of them
 * except buildFavoriteParams return null when that record is missing. prepareMetadata is a
 * separate step that recomputes the checksum and creates a thumbnail when none is recorded.
 */
package com.selnotra.albume.boxop;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.database.FavoriteDao;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.database.ShareFavoriteDBHelper;
import com.selnotra.albume.database.ShareMetadataDBHelper;
import com.selnotra.albume.database.SyncBackupDao;
import com.selnotra.albume.database.SyncDBHelper;
import com.selnotra.albume.model.MediaScanner;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.ShareEntity;
import com.selnotra.albume.model.datasource.ShareEntity.TargetType;
import com.selnotra.albume.model.datasource.SyncEntity;
import com.selnotra.albume.model.media.MediaIds;
import com.selnotra.albume.util.BitmapUtil;
import com.selnotra.albume.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SyncRequestBuilder {
	
	private static final String TAG = SyncRequestBuilder.class.getSimpleName();
	private static SyncRequestBuilder instance = null;
	public static int  pendingCount = 0;
	private MetadataDBHelper metadataDb;
	private FavoriteDao favoriteDb;
	private ShareMetadataDBHelper shareMetadataDb;
	private ShareFavoriteDBHelper shareFavoriteDb;
	private SyncDBHelper syncDb;
	private SyncBackupDao boxDb;
	private MomentDao    boxFavoriteDb;
	
	static {
		// The single instance is built when the class loads, so each database helper is fetched
		// once then and shared by every caller.
		instance = new SyncRequestBuilder();
	}
	
	public static SyncRequestBuilder getInstance(){
		return instance;
	}
	
	private SyncRequestBuilder() {
		this.metadataDb = MetadataDBHelper.getInstance();
		this.favoriteDb = FavoriteDao.getInstance();
		this.shareMetadataDb = ShareMetadataDBHelper.getInstance();
		this.shareFavoriteDb = ShareFavoriteDBHelper.getInstance();
		this.syncDb = SyncDBHelper.getInstance();
		this.boxDb=SyncBackupDao.getInstance();
		this.boxFavoriteDb = MomentDao.getInstance();
	}
	
	/**
	 * Returns -1 for a missing id, path, file, thumbnail or connection, otherwise whatever
	 * uploadMedia returns; every exit after acquireBox hands the box back to the pool.
	 */
	public int sendMetadata(BoxPool boxPool,MetadataEntity metadata) {
		
				if (metadata == null || metadata.getUniqueId() == null) {
					Logger.log(TAG, "Metadata or mediaId is null");
					return -1;
				}
			
				if (metadata.getLocalPath() == null) {
					Logger.log(TAG, "File path is null!");
					return -1;
				}
				File file = new File(metadata.getLocalPath());
				if (!file.exists()) {
					Logger.log(TAG, "File does not exist!");
					return -1;
				}
				if (metadata.getThumbnailPath() == null) {
					Logger.log(TAG, "Thumbnail path is null!");
					return -1;
				}
				File thumbnail = new File(metadata.getThumbnailPath());
				if (!thumbnail.exists()) {
					Logger.log(TAG, "Thumbnail does not exist!");
					return -1;
				}
				BoxClient box = boxPool.acquireBox();
				if (box == null || box.getSession() == null) {
					Logger.log(TAG, "Box is not connected!!!!");
					boxPool.releaseBox(box);
					return -1;
				}
				String checksum = metadata.getChecksum();
				// A blank checksum is computed here and written back onto metadata, so the
				// caller's object carries it after the call.
				if (checksum == null || checksum.trim().length() == 0){
					checksum = MediaIds.checksum(metadata);
					metadata.setChecksum(checksum);
				}
					
				
				Map fields = new HashMap();
				// Type 0 is sent as a photo and every other type as a movie; photos always report
				// a duration of 0.
				fields.put("metadata-type", metadata.getType()==0?"photo":"movie");
				fields.put("checksum", checksum);
				fields.put("duration", metadata.getType() == 0? 0 : metadata.getDuration());
				fields.put("modify-at", metadata.getLastModifyTime() );
				fields.put("make-at", metadata.getDatetime() );
				
				// gps location
				if (metadata.getLongitude() != 0)
					fields.put("longitude", metadata.getLongitude());
				
				// A coordinate of exactly 0 is treated as absent and left out of the request.
				if (metadata.getLatitude() !=  0 )
					fields.put("latitude", metadata.getLatitude());
				
				Map files = new HashMap();
				files.put("filePath", metadata.getLocalPath());
				files.put("thumbPath", metadata.getThumbnailPath());
				if ( BoxOperation.getInstance() == null ){
					boxPool.releaseBox(box);
					return -1;
				}
				int ret = BoxOperation.getInstance().uploadMedia(box, metadata.getUniqueId(), fields, files);
				
				boxPool.releaseBox(box);
				return ret;
			}
	
	public int sendCommand(BoxPool boxPool,String objName,String key, Map params){
		BoxClient box = boxPool.acquireBox();
		if (box == null || box.getSession() == null) {
			Logger.log(TAG, "Box is not connected!!!!");
			boxPool.releaseBox(box);
			return -1;
		}
		// The empty string fills the third argument of addRecord; the result is passed back
		// unchanged, or -1 when no connected box was obtained.
		int ret = BoxOperation.getInstance().addRecord(box, objName, "", key, params);
		boxPool.releaseBox(box);
		return ret;
	}
	

	
	/**
	 * Returns null when no favorite has the object id; an empty or null title leaves only the base
	 * keys and modify-at.
	 */
	public Map buildFavoriteTitleParams(SyncEntity favoriteSync){
		FavoriteEntity entity = favoriteDb.findByUniqueId(favoriteSync.getObjectId());
		if ( entity == null){
			return null;
		}
		Map favoriteParams = buildBaseParams();
		favoriteParams.put("modify-at", favoriteSync.getLastModifyTime());
		if (entity.getTitle()!= null && !entity.getTitle().equals("")){
			favoriteParams.put("title", entity.getTitle());
		}
		return favoriteParams;
	}
	
	/**
	 * The checksum is recomputed on every call, but the record is saved only inside the branch
	 * that fills a missing thumbnail path.
	 */
	public void prepareMetadata(MetadataEntity dbData){
		Logger.log(TAG, "prepareMetadata: "+ Thread.currentThread().getName());
		String checksum = MediaIds.checksum(dbData);
		dbData.setChecksum(checksum);
		// An existing file at thumbnailDir, SEPARATOR, id plus ".jpg" is reused instead of
		// decoding the media again.
		String thumbnailName = AppConfig.thumbnailDir + AppConfig.SEPARATOR + dbData.getUnipueId()+".jpg";
		if (dbData.getThumbnailPath() == null || dbData.getThumbnailPath().trim().equals("")){
			//生成
			File f = new File( thumbnailName );
			if ( ! f.exists() ){
				Bitmap bitmap = null;
				// Type 0 is decoded as an image bounded to 320 by 320 and type 1 as a MINI_KIND
				// video frame; any other type reaches saveBitmap with a null bitmap.
				switch (dbData.getType()) {
				case 0:
					bitmap = BitmapUtil.decodeBitmap(dbData.getLocalPath(),320, 320);
					break;
				case 1:
					bitmap = ThumbnailUtils.createVideoThumbnail(dbData.getLocalPath(),MediaStore.Images.Thumbnails.MINI_KIND);
					break;
				}
				String path = MediaScanner.saveBitmap(bitmap, dbData.getUnipueId());
				dbData.setThumbnailPath(path);
			}else{
				dbData.setThumbnailPath(thumbnailName);
			}
			this.metadataDb.updateMetadataSilently(dbData);
		}
		
		
	}
	
	/**
	 * Keys shared by every request: the stored user id turned into text, the token, the fixed
	 * endpoint type "android", and the stored SN as endpoint key id.
	 */
	public Map buildBaseParams(){
		Map params = new HashMap();
		params.put("user-id", String.valueOf( Preference.getLong(SharedPreferencesKey.UserId)));
		params.put("token", Preference.getString(SharedPreferencesKey.Token));
		params.put("endpoint-type","android");
		params.put("endpoint-key-id",Preference.getString(SharedPreferencesKey.SN));
		return params;
	}
	
	/**
	 * The object id is split as "favoriteId/metadataId", so "12/abc" gives favorite-id 12 and
	 * metadata-id abc; any other segment count returns only the base keys, without modify-at, and
	 * never null.
	 */
	public Map buildFavoriteParams(SyncEntity favoriteSync){
		Map params = this.buildBaseParams();
		String key = favoriteSync.getObjectId();
		String mediaIds[] = key.split("/");
		if (mediaIds.length == 2){
			params.put("favorite-id", mediaIds[0]);
			params.put("metadata-id", mediaIds[1]);
			params.put("modify-at", favoriteSync.getLastModifyTime());
		}
		return params;
	}
	
	public Map buildLikeParams(SyncEntity favoriteSync){
		MetadataEntity dbData = this.metadataDb.getByMediaId(favoriteSync.getObjectId());
		if (dbData == null){
			return null;
		}
		
		Map params =this.buildBaseParams();
		// Only a stored value of 1 is sent as "true"; any other value is sent as "false", and
		// buildPrivateParams does the same.
		params.put("liked",dbData.getLike() == 1 ? "true" : "false");
		params.put("modify-at", favoriteSync.getLastModifyTime());
		return params;
	}
	
	public Map buildPrivateParams(SyncEntity favoriteSync){
		MetadataEntity dbData = this.metadataDb.getByMediaId(favoriteSync.getObjectId());
		if (dbData == null){
			return null;
		}
		
		Map params =this.buildBaseParams();
		params.put("private", dbData.getPrivate() == 1?  "true" : "false");
		params.put("modify-at", favoriteSync.getLastModifyTime());
		return params;
	}
	
	/**
	 * Returns null when no share matches; target-type carries the key that
	 * TargetType.getKeyWithValue maps the stored value to.
	 */
	public Map buildShareParams(SyncEntity favoriteSync){
		ShareEntity share = this.shareMetadataDb.getShare(favoriteSync.getObjectId());
		if (share == null) 
			return null;
		
		Map params =this.buildBaseParams();
		params.put("metadata-id",share.getMetadataId());
		params.put("target-type", TargetType.getKeyWithValue(share.getTargetType()));
		params.put("target-user-id", String.valueOf(share.getTargetUserId()));
		params.put("modify-at", favoriteSync.getLastModifyTime());
		return params;
		

	}
	
	public Map buildFavoriteShareParams(SyncEntity favoriteSync){
		ShareEntity share = this.shareFavoriteDb.getFavorite(favoriteSync.getObjectId());
		if (share == null)
			return null;
		
		Map params = buildBaseParams();
		params.put("favorite-id",share.getFavoriteId());
		params.put("target-type", TargetType.getKeyWithValue(share.getTargetType()));
		params.put("target-user-id", share.getTargetUserId());
		params.put("modify-at", favoriteSync.getLastModifyTime());
		return params;
	}
	
}
