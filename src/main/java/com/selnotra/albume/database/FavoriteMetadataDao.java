/*
 * Singleton data-access object for the t_favorites_metadata link table, which pairs favorite ids
 * with metadata ids. It loads a favorite's public media through a subquery on t_metadata, and it
 * adds or removes single links. For each link it adds or removes without an error, it queues a
 * SyncEntity keyed "favoriteId/metadataId" through SyncDBHelper.
 */
package com.selnotra.albume.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.SyncEntity;
import com.selnotra.albume.model.datasource.SyncEntity.SyncOperationType;
import com.selnotra.albume.model.datasource.SyncEntity.SyncTableType;
import com.selnotra.albume.util.Logger;

import java.util.List;

public class FavoriteMetadataDao {

    private static FavoriteMetadataDao instance = null;

    private final static String TAG = FavoriteMetadataDao.class.getSimpleName();

    private DBOpenHelper dbHelper;

    private SyncDBHelper syncHelper;

    private SQLiteDatabase database;

    private FavoriteMetadataDao(){
        dbHelper = DBOpenHelper.getInstance();
        syncHelper = SyncDBHelper.getInstance();
    }

    public static FavoriteMetadataDao getInstance() {
        if(instance == null) {
            instance = new FavoriteMetadataDao();
        }
        return instance;
    }

    /**
     * 加载该收藏夹下的公开的媒体（按照时间倒排序）
     * @param favorite
     * @return
     *  Call this method in background
     */
    public List loadMetadataList(FavoriteEntity favorite, List mediaList) {

        Cursor cursor = null;
        database = dbHelper.getReadableDatabase();
        // The subquery collects the metadata ids linked to this favorite, and the outer query
        // keeps only those with private = 0, newest first, so private items linked to the favorite
        // are left out.
        cursor = database.rawQuery("select * from t_metadata where mediaId in(select metadataId from t_favorites_metadata where favoriteId = ?) and private = 0 order by datetime desc",
                new String[]{favorite.getUniqueId()});
        // With no rows, mediaList is left as passed and still set on the favorite, so an empty
        // list passed in comes back empty.
        if(cursor.getCount() == 0) {//(mediaList的长度就会为0。外部检查list.size即可)
            Logger.d(TAG, "getRelatiedMetadataList, result is empty! and favorite is:" + favorite.toString());
        } else {
            MetadataDBHelper.readEntities(cursor, mediaList);
        }
        cursor.close();
        // The favorite holds the same list object that is returned, so later changes to one show
        // in the other.
        favorite.setMetadataList(mediaList);//给favorite设置metadatalist！
        return mediaList;
    }

    public void removeMetadataFromFavorites(List favorites, MetadataEntity metadata) {
        FavoriteEntity favorite = null;
        // Each element is cast to FavoriteEntity, so a list holding any other type throws
        // ClassCastException.
        for(Object obj : favorites) {
            favorite = (FavoriteEntity)obj;
            // Favorites whose id has one character or fewer are skipped, matching
            // FavoriteDao.save, which queues sync records only for longer ids.
            if (favorite.getUniqueId().length() > 1) {
                removeMetadataFromFavorite(favorite, metadata);
            }
        }
    }
    /**
     * @param favorite
     * @param metadata
     * @return
     *
     * Call this method in background
     */
    public boolean addMetadataToFavorite(FavoriteEntity favorite, MetadataEntity metadata) {
        boolean result = false;
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("favoriteId", favorite.getUniqueId());
        values.put("metadataId", metadata.getUnipueId());
        try {
            // insert reports failure by returning -1 rather than throwing, so the failure is
            // turned into an SQLException to reach the catch and skip the sync record.
            if (database.insert("t_favorites_metadata", null, values) == -1) {
                throw new SQLException("insert favoriteMetadata failed");
            }
            // The sync key joins both ids with a slash, for example favorite "f1" and metadata
            // "m9" give "f1/m9".
            SyncEntity record = new SyncEntity(SyncTableType.FavoritesMetadataTable, favorite.getUniqueId() + "/" + metadata.getUnipueId(), SyncOperationType.Add);
            syncHelper.addRecord(record);
            result = true;
            Logger.b(TAG, "Save faovirteMetadat secuss! Favorite is :" + favorite.getTitle());
        } catch(SQLException e) {
            Logger.e(TAG, "save favoriteMetadat error!");
            // On failure, false is returned and no sync record is written.
            result = false;
        }
        return result;
    }

    /**
     * favoriteMetadata表中移除一条数据
     * @param favorite
     * @param metadata
     *
     * Call this method in background
     */
    public void removeMetadataFromFavorite(FavoriteEntity favorite, MetadataEntity metadata) {
        database = dbHelper.getReadableDatabase();
        try {
            // The deleted row count is not checked, so the Delete sync record is queued whenever
            // no exception is thrown, even if no such link existed.
            database.delete("t_favorites_metadata"
                    , "favoriteId= ? and metadataId= ?",
                    new String[]{favorite.getUniqueId(), metadata.getUnipueId()});
            SyncEntity record = new SyncEntity(SyncTableType.FavoritesMetadataTable, favorite.getUniqueId() + "/" + metadata.getUnipueId(), SyncOperationType.Delete);
            syncHelper.addRecord(record);
        } catch(SQLException e) {
            e.printStackTrace();
            Logger.e(TAG, "delete favoriteMetadata error!");
        }
    }
}
