/*
 * Maintains the t_moment_metadata link table between moments and metadata records, and reads the
 * metadata linked to a moment. Reads select metadata whose mediaId appears among a moment's link
 * rows, keep only rows with private = 0, sort them newest datetime first and convert them through
 * MetadataDBHelper.readEntities. Writes that touch several link rows run inside one transaction on
 * the shared database field. MomentDao relies on deleteByMomentId to clear a moment's links before
 * removing the moment itself.
 */
package com.selnotra.albume.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 拥有 	中间表	的数据库相关操作
 * 
 */
public class MomentMetadataDao
{

    private DBOpenHelper helper;

    private SyncDBHelper syncDbHelper;

    private SQLiteDatabase database;

    private static MomentMetadataDao instance;

    public MomentMetadataDao()
    {
        helper = DBOpenHelper.getInstance();
        syncDbHelper = SyncDBHelper.getInstance();
    }

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static MomentMetadataDao getInstance()
    {

        if (instance == null)
        {
            instance = new MomentMetadataDao();
        }
        return instance;
    }

    /**
     * 获取指定 moment 关联的所有非私密照片记录(可能的出现为空的情况)
     * 
     * @param moment
     */
    public List getMetadataByMoment(MomentEntity moment)
    {
        List metadataEntities = new ArrayList<MetadataEntity>();

        database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from t_metadata where mediaId in(select metadataId from t_moment_metadata where momentId = ?) and [private] = 0 "
                + "and type in ('0', 'photo' ) "
                + "order by datetime desc", new String[] { moment.getUniqueId() });
        MetadataDBHelper.readEntities(cursor, metadataEntities);
        cursor.close();
        return metadataEntities;
    }

    /**
     * 通过指定moment,往其metadataList加入所有对应的metadata记录(可能的出现为空的情况)
     * 
     * @param moment
     *            指定数据
     * 
     * @param metadataEntities
     *            存储到的集合
     */
    public synchronized List loadMetadataForMoment(MomentEntity moment, List metadataEntities)
    {
        if (metadataEntities == null)
        {
            metadataEntities = new ArrayList<MetadataEntity>();
        }

        database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from t_metadata where mediaId in (select metadataId from t_moment_metadata where momentId = ?) "
                + "and [private] = 0 " + "order by datetime desc", new String[] { moment.getUniqueId() });

        MetadataDBHelper.readEntities(cursor, metadataEntities);
        cursor.close();

        moment.setMetadataList(metadataEntities);

        return metadataEntities;
    }

    /**
     * 针对	某一个	metadata记录,删除所有	跟moment相关	的关联
     * 
     * @param metadata
     */
    public synchronized void deleteMomentMetadata(MetadataEntity metadata)
    {
        database = helper.getReadableDatabase();
        try
        {
            database.delete("t_moment_metadata", "metadataId= ?", new String[] { metadata.getUnipueId() });
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            Logger.e("MomentMetadataDBHelper", "delete momentMetadata error!");
        }
    }

    /**
     * 针对	某一条 moment	，删除所有关联过的 metadata (但是metadata不会删除,只是删除其关联关系)
     * 
     * @param momentId
     */
    public synchronized void deleteByMomentId(String momentId)
    {
        database = helper.getWritableDatabase();
        // On SQLException the transaction is never marked successful, so endTransaction rolls the
        // delete back; the exception is not passed on, so callers cannot tell.
        database.beginTransaction();
        try
        {
            database.delete("t_moment_metadata", "momentId= ? ", new String[] { momentId });
            database.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            database.endTransaction();
        }
    }

    /***
     * 批量增加momentMetadata,所有记录的momentId一样, metadataId不一样
     * 
     * @param momentId
     *            所有记录都一样,指定momentId
     * @param metadataIds
     *            需要关联的metadataId的集合
     */
    public synchronized void insertMomentMetadata(String momentId, List metadataIds)
    {
        database = helper.getReadableDatabase();

        // One ContentValues is reused; both keys are overwritten on every pass, so no value
        // carries over between rows.
        ContentValues cv = new ContentValues();
        Iterator<String> it = metadataIds.iterator();

        database.beginTransaction();
        try
        {
            while (it.hasNext())
            {
                String idString = it.next();

                cv.put("momentId", momentId); // 通过参数指定 , 所有 批量数据的	momentId	都一样
                cv.put("metadataId", idString); // 通过循环遍历出来的

                database.insert("t_moment_metadata", null, cv);
            }

            database.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            insertMomentMetadata(momentId, metadataIds);
        }
        finally
        {
            database.endTransaction();
        }
    }

    /***
     * 批量增加momentMetadata,所有记录的momentId一样, metadataId不一样
     * 
     * @param momentId
     *            所有记录都一样,指定momentId
     * @param metadataList
     *            需要关联的metadata的集合
     */
    public synchronized void insertMomentMetadataEntities(String momentId, List metadataList)
    {
        database = helper.getReadableDatabase();
        ContentValues cv = new ContentValues();

        database.beginTransaction();
        try
        {
            Iterator<MetadataEntity> it = metadataList.iterator();
            while (it.hasNext())
            {
                MetadataEntity entity = it.next();
                String idString = entity.getUniqueId();

                cv.put("momentId", momentId); // 通过参数指定 , 所有 批量数据的	momentId	都一样
                cv.put("metadataId", idString); // 通过循环遍历出来的

                database.insert("t_moment_metadata", null, cv);
            }
            database.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            insertMomentMetadataEntities(momentId, metadataList);
        }
        finally
        {
            database.endTransaction();
        }
    }

}
