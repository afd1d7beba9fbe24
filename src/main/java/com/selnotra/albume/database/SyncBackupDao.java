/*
 * Keeps pending sync records in the t_sync_backup table as a queue. saveSyncEntity appends a row,
 * getFirstSyncEntity reads the row with the lowest object_type, popSyncEntity reads that row and
 * then deletes it, and countSyncEntities reports how many rows are waiting. Column names come from
 * the constant names of SyncDBHelper.SyncColumnName. Every method that touches the table is
 * synchronized on the single instance, so the read and delete inside popSyncEntity cannot be split
 * by another call on this object.
 */
package com.selnotra.albume.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.model.datasource.SyncEntity;
import com.selnotra.albume.util.DateUtil;
import com.selnotra.albume.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/***
 * 将需要同步的数据临时保存在本地
 * 
 */
public class SyncBackupDao
{
    private static final String TAG = SyncBackupDao.class.getSimpleName();

    private DBOpenHelper dbHelper;

    private SQLiteDatabase database;

    private static SyncBackupDao instance = null;

    private AtomicInteger sum;

    private SyncBackupDao()
    {
        sum = new AtomicInteger();
        dbHelper = DBOpenHelper.getInstance();
    }

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static SyncBackupDao getInstance()
    {
        if (instance == null)
        {
            instance = new SyncBackupDao();
        }
        return instance;
    }

    /***
     * 往同步记录备份表里面插入一条记录
     * 
     * @param entity
     *            同步中的一条记录
     * 
     * @return 保存成功返回true,否则返回false
     */
    public synchronized boolean saveSyncEntity(SyncEntity entity)
    {
        // A null entity, type or id returns false without touching the database.
        if (entity != null && entity.getObjectType() != null && entity.getObjectId() != null)
        {
            database = dbHelper.getReadableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(SyncDBHelper.SyncColumnName.object_type.name(), entity.getObjectType().getValue());
            cv.put(SyncDBHelper.SyncColumnName.object_id.name(), entity.getObjectId());
            cv.put(SyncDBHelper.SyncColumnName.operation_type.name(), entity.getOperationType().getValue());
            long now = System.currentTimeMillis();

            // Reads the clock again until it gives a positive value, so the stored timestamp and
            // the formatted date are both based on a positive time.
            while (now <= 0)
                now = System.currentTimeMillis();
            cv.put(SyncDBHelper.SyncColumnName.last_modify_timestamp.name(), now);

            cv.put(SyncDBHelper.SyncColumnName.last_modify_date.name(), DateUtil.formatMillis(now));

            try
            {
                Logger.e(TAG, cv.toString());
                database.insert("t_sync_backup", null, cv);
                Logger.i("SyncLog", "保存:" + entity.getObjectId());
                return true;
            }
            catch (Exception e)
            {
                Logger.e(TAG, "Save data to DB error!");
                return false;
            }
        }
        return false;
    }

    /***
     * 从数据表中删除首条记录并返回
     * 
     * @return 要删除的记录
     */
    public synchronized SyncEntity popSyncEntity()
    {
        SyncEntity syncEntity = getFirstSyncEntity();

        // The delete matches on type and id only, so every queued row for the same object is
        // removed, not just the one returned.
        deleteSyncEntity(syncEntity);

        return syncEntity;
    }

    /***
     * 从同步记录备份表里面删掉一条同步记录
     * 
     * @param entity
     *            要删掉的同步记录
     * 
     * @return 删除成功返回true,否则返回false
     */
    public synchronized boolean deleteSyncEntity(SyncEntity entity)
    {
        boolean result = true;

        database = dbHelper.getReadableDatabase();

        try
        {
            // Deletes all rows with this object_type and object_id, whatever their operation type;
            // for example an Add and an Update queued for the same id are both removed by one
            // call.
            database.delete("t_sync_backup", SyncDBHelper.SyncColumnName.object_type.name() + " =? and " + SyncDBHelper.SyncColumnName.object_id.name() + " =?",
                    new String[] { entity.getObjectType().getValue() + "", entity.getObjectId() });
            Logger.i("SyncLog", "删除:" + entity.getObjectId());
        }
        catch (Exception e)
        {
            e.printStackTrace();

            result = false;
            Logger.i("SyncLog", "无法删除:" + entity.getObjectId());
        }
        return result;

    }

    /***
     * 从同步记录备份表里面读出一条记录
     * 
     * @return 返回首条记录
     */
    public synchronized SyncEntity getFirstSyncEntity()
    {
        SyncEntity entity = new SyncEntity();

        database = dbHelper.getReadableDatabase();

        // 通过排序字段，每次获取首条记录
        Cursor cursor = database.rawQuery("select * from t_sync_backup order by object_type asc limit 1", null);

        // The query sorts by object_type alone, so the record returned is one with the lowest type
        // value.
        cursor.moveToFirst();

        // 读取记录
        SyncDBHelper.readEntity(cursor, entity);

        // 关闭游标
        cursor.close();
        return entity;
    }

    /**
     * Returns the number of rows in t_sync_backup; for example three queued records give 3.
     */
    public synchronized int countSyncEntities()
    {
        database = dbHelper.getReadableDatabase();
        int count = 0;
        Cursor cursor = null;
        boolean flag = false;
        // 查询失败时关闭游标并返回0
        while (flag == false)
        {
            try
            {

                cursor = database.rawQuery("select * from t_sync_backup", null);

                // getCount is where an IllegalStateException from the cursor is caught, and in
                // that case count is still 0 when returned.
                count = cursor.getCount();
                flag = true;
            }
            catch (IllegalStateException e)
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                return count;
            }
        }
        cursor.close();
        return count;
    }
}
