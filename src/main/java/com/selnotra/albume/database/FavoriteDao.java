/*
 * Singleton data-access object for the t_favorites table, which stores each favorite's id, title
 * and two timestamps. Reads turn cursor rows into FavoriteEntity objects through readEntities, and
 * metadata queries on t_metadata hand their rows to MetadataDBHelper.readEntities. Writes (save,
 * update, delete) change t_favorites and then queue a SyncEntity through SyncDBHelper that records
 * the table, favorite id and operation. Every method fetches its own database handle from
 * DBOpenHelper into the shared database field before using it.
 */
package com.selnotra.albume.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.SyncEntity;
import com.selnotra.albume.model.datasource.SyncEntity.SyncOperationType;
import com.selnotra.albume.model.datasource.SyncEntity.SyncTableType;
import com.selnotra.albume.model.media.MediaIds;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao {

    private static final String TAG = FavoriteDao.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static FavoriteDao instance = null;

    private DBOpenHelper dbHelper;

    /**
     * Overwritten at the start of each method, so no method depends on the handle left by an
     * earlier call.
     */
    private SQLiteDatabase database;

    private  SyncDBHelper syncHelper;

    private FavoriteDao() {
        dbHelper = DBOpenHelper.getInstance();
        syncHelper = SyncDBHelper.getInstance();

    }

    public static FavoriteDao getInstance() {
        if(instance == null) {
            instance = new FavoriteDao();
        }
        return instance;
    }
    /**
     *向给定的list中追加查询到的FavoriteEntity，读取完毕后关闭cursor。
     * @param cursor
     * @param list
     */
    private void readEntities(Cursor cursor, List list) {
        // The cursor starts before the first row, so moveToNext visits every row in query order;
        // only favoriteId and title are copied, and each entity's metadata list stays unset.
        while(cursor.moveToNext()) {
            FavoriteEntity entity = new FavoriteEntity();
            entity.setUniqueId(cursor.getString(cursor.getColumnIndex("favoriteId")));
            entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            list.add(entity);
        }
        // The cursor is closed here, so callers must not read from it afterwards.
        cursor.close();
    }

    /**
     * 根据ID获取favorite对象，不用处理相关metadata
     * @param favoriteId
     * @return
     *
     * Call this method in background
     */
    public FavoriteEntity findByUniqueId(String favoriteId) {
        // Stays null when no row matches or the query throws, so callers must check for null.
        FavoriteEntity result = null;
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("select * from t_favorites where favoriteId = ?", new String[] {favoriteId});
            // Checking the count first returns null on no match before list.get(0) is reached,
            // since get(0) on an empty list would throw.
            if(cursor.getCount() > 0) {
                readEntities(cursor, list);
            } else {
                Logger.e(TAG, "can not get special UniqueId data form db\uff01");
                return result;
            }
        } catch(SQLException e) {
            e.printStackTrace();
            cursor.close();
            return result;
        }
        cursor.close();
        // If several rows share the id, the first row in cursor order is returned.
        result = (FavoriteEntity)list.get(0);
        return result;
    }
    /**
     *向给定列表中添加查询到的FavoriteEntity,如果为null，方法内部会初始化它
     * @param list 可以为null
     * @return
     *
     * Call this method in background
     */
    public List loadAll(List list) {
        // A given list is appended to, not cleared, so any entries it already holds stay ahead of
        // the loaded rows.
        if(list == null) {
            list = new ArrayList();
        }
        database = dbHelper.getReadableDatabase();
        // Ascending timestamp gives creation order, because save sets timestamp and update changes
        // only modifyTimestamp.
        Cursor cursor = database.rawQuery("select * from t_favorites ORDER BY timestamp asc" ,null);
        readEntities(cursor, list);//读取favoirte元素,但是这些元素并无关联的metadata!
        if(list.size()==0) {
            Logger.d(TAG,"getFavorite from DB and give you empty reslt!");
        }
        return list;
    }

    /**
     * 将给定的favoriteEntity对象保存到数据库，ID为空时会生成新的ID
     * @return
     *
     * Call this method in background
     */
    public boolean save(FavoriteEntity favorite) {
        boolean result = false;

        database = dbHelper.getWritableDatabase();

        // An id is generated only when it is null or empty; a caller-supplied id is kept, and the
        // generated id is written back onto the passed entity.
        if(favorite.getUniqueId()==null || favorite.getUniqueId().length() == 0) {
            favorite.setUniqueId(MediaIds.uniqueId());
        }

        ContentValues values = new ContentValues();
        values.put("favoriteId", favorite.getUniqueId());
        values.put("title", favorite.getTitle());
        // Both timestamps take the current time, read by two separate calls.
        values.put("timestamp", System.currentTimeMillis());
        values.put("modifyTimestamp", System.currentTimeMillis());

        try {
            database.insert("t_favorites",null, values);
            // 插入对应的同步数据
            if(favorite.getUniqueId().length()>1){
                SyncEntity record = new SyncEntity(SyncTableType.FavoritesTable, favorite.getUniqueId(), SyncOperationType.Add);
                syncHelper.addRecord(record);
            }
            result = true;
        }catch (SQLException e)
        {
            e.printStackTrace();
            Logger.b(TAG, "Can not save favorite into db!");
            return false;

        }finally {
            // Runs on both the success and the failure path.
            values.clear();
        }
        Logger.b(TAG, "save Moment into DB secuss,moment is :" + favorite.toString());
        return result;
    }

    /**
     * 收藏夹计数
     * @return
     */
    public int count() {
        // Counts by selecting every row and reading the cursor's row count.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from t_favorites",null);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    /**
     *
     * @param favorite
     * @return
     *
     * Call this method in background
     */
    public boolean update(FavoriteEntity favorite) {
        boolean result = false;
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only title and modifyTimestamp are written, so timestamp and therefore loadAll's order
        // stay the same.
        values.put("title", favorite.getTitle());
        long current = System.currentTimeMillis();
        values.put("modifyTimestamp", current);
        try {
            // The number of affected rows is not read, so an Update sync record is queued and true
            // returned even when no row has this id.
            database.update("t_favorites", values, "favoriteId=?", new String[]{favorite.getUniqueId()});
            SyncEntity record = new SyncEntity(SyncTableType.FavoritesTable, favorite.getUniqueId(), SyncOperationType.Update);
            syncHelper.addRecord(record);
            result = true;
        } catch(SQLException e) {
            e.printStackTrace();
            Logger.e(TAG, "update favorite into db error! favorite is :" + favorite);
            return false;
        }
        Logger.b(TAG, "update favorite into DB secuss,favorite is :" + favorite);
        return result;
    }

    /**
     * 取出所有的Metadata,不区分是否Private状态
     * @return 查询结果列表
     *
     * Call this method in background
     */
    public List getAllMetadata(){
        Cursor cursor = null;
        List list = new ArrayList();
        database = dbHelper.getReadableDatabase();
        try{
            // Reads every metadata row, newest datetime first, whether private or not; the result
            // is empty when there are no rows or the query throws.
            cursor = database.rawQuery("select * from t_metadata order by datetime desc", null);
            if(cursor.getCount()>0) {
                MetadataDBHelper.readEntities(cursor,list);
            }else {
                Logger.d(TAG, "cursor is null");
            }
        }catch (SQLException e) {
            Logger.e(TAG, "getMetadataListExceptThis favorite error,favorite:All");
        }finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 删除给定的FavoriteEntity对象，方法默认ID是不能为null的
     *
     * Call this method in background
     */
    public boolean delete(FavoriteEntity favorite) {
        boolean result = false;
        database = dbHelper.getWritableDatabase();
        try {
            // Removes only the t_favorites row; links for this id in t_favorites_metadata are left
            // as they are.
            database.delete("t_favorites", "favoriteId =? ", new String[]{favorite.getUniqueId()});
            // As in update, the Delete sync record is queued whether or not a row matched.
            SyncEntity record = new SyncEntity(SyncTableType.FavoritesTable, favorite.getUniqueId(), SyncOperationType.Delete);
            syncHelper.addRecord(record);
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.e(TAG, "delete db's data error ,favorite is :" + favorite.toString());
            return false;
        }
        Logger.b(TAG, "delete db's data secuss ,favorite is :" + favorite.toString());
        return result;
    }

    /**
     * 取出所有的可被公开共享的数据
     * @return 查询结果列表
     *
     * Call this method in background
     */
    public List getPublicMetadata(){
        Cursor cursor = null;
        List list = new ArrayList();
        database = dbHelper.getReadableDatabase();
        try{
            // private = 0 keeps only public items, newest datetime first, with the same
            // empty-result behaviour as getAllMetadata.
            cursor = database.rawQuery("select * from t_metadata where private = 0 order by datetime desc", null);
            if(cursor.getCount()>0) {
                MetadataDBHelper.readEntities(cursor,list);
            }else {
                Logger.d(TAG, "cursor is null");
            }
        }catch (SQLException e) {
            Logger.e(TAG, "getMetadataListExceptThis favorite error,favorite:All");
        }finally {
            cursor.close();
        }
        return list;
    }
}
