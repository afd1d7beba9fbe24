/*
 * Reads and writes moment rows in the t_moment table of the app's SQLite database and returns them
 * as MomentEntity objects. A single shared instance gets its database from DBOpenHelper and
 * records each update, and each save of a moment with defaultFlag 2, in SyncDBHelper so they can
 * be synced later. Each method fetches a database into the shared database field before querying;
 * getTemporaryMoments reuses that field without fetching its own. Deleting a moment clears its
 * t_moment_metadata links through MomentMetadataDao before removing the row. A static counter
 * holding the last inserted row id sets the sortFlag of every newly saved moment.
 */
package com.selnotra.albume.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.model.datasource.SyncEntity;
import com.selnotra.albume.util.IdUtil;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MomentDao
{
    private static final String TAG = MomentDao.class.getSimpleName();

    /**
     * Source of readable and writable databases, taken from DBOpenHelper's shared instance when
     * this object is built.
     */
    private DBOpenHelper dbHelper;

    /**
     * Database handle most recently fetched by any method; each method overwrites it, and
     * getTemporaryMoments depends on a value left here by an earlier call.
     */
    private SQLiteDatabase database;

    /**
     * Receives the sync records that updateMoment and saveMoment add after a successful write.
     */
    private SyncDBHelper syncDbHelper;

    /**
     * Row id returned by the last successful insert in this process, starting at 0; saveMoment
     * stores this value plus one as the next moment's sortFlag.
     */
    private static long nowRawID = 0;

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static MomentDao instance = null;

    /**
     * Private so that instances come only from getInstance; both helpers are fetched from their
     * own shared instances.
     */
    private MomentDao()
    {
        if (dbHelper == null)
        {
            dbHelper = DBOpenHelper.getInstance();
        }

        if (syncDbHelper == null)
        {
            syncDbHelper = SyncDBHelper.getInstance();
        }
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static MomentDao getInstance()
    {
        if (instance == null)
        {
            instance = new MomentDao();
        }
        return instance;
    }

    /**
     * Returns the moment with the given id, or null when no row matches or the query throws
     * SQLException; if several rows share the id, only the first is used.
     */
    public MomentEntity getMoment(String momentId)
    {
        MomentEntity moment = null;
        List<MomentEntity> momentList = new ArrayList<MomentEntity>();
        Cursor cursor = null;
        try
        {
            database = dbHelper.getReadableDatabase();

            cursor = database.rawQuery("select * from t_moment where momentId = ?", new String[] { momentId });

            // The list holds at most this one entity, so the get(0) at the end is reached only
            // after a row was found.
            if (cursor.moveToFirst())
            {
                momentList.add(new MomentEntity(cursor));
            }
            else
            {
                Logger.e(TAG, "can not get special UniqueId data form db！");
                return null;
            }

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return momentList.get(0);

    }

    /**
     * A defaultFlag argument of 1 returns rows whose defaultFlag is 0 or 1, with the 0 rows first
     * because of the ascending sort; any other value, such as 0 or 2, returns only rows whose
     * defaultFlag is 2. A query error is printed and yields whatever rows were read before it.
     */
    public List getMomentsByFlag(int defaultFlag)
    {
        Cursor cursor = null;
        String sql = "";
        List entityList = new ArrayList();
        database = dbHelper.getReadableDatabase();

        if (defaultFlag == 1)
            sql = "select * from t_moment where defaultFlag = 0 or defaultFlag = 1 order by defaultFlag asc";
        else
            sql = "select * from t_moment where defaultFlag = 2";

        try
        {
            cursor = database.rawQuery(sql, null);

            while (cursor.moveToNext())
            {
                // Fills the entity field by field instead of using the cursor constructor;
                // calendarFlag is not read here, so it keeps the entity's default.
                MomentEntity entity = new MomentEntity();
                entity.setUniqueId(cursor.getString(cursor.getColumnIndex("momentId")));
                entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                entity.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                entity.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
                entity.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                entity.setBeforeDay(cursor.getInt(cursor.getColumnIndex("pastDay")));
                entity.setAfterDay(cursor.getInt(cursor.getColumnIndex("nextDay")));
                entity.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                entity.setLastModifyTimestamp((cursor.getLong(cursor.getColumnIndex("modifyTimestamp"))));
                entity.setEnable(cursor.getInt(cursor.getColumnIndex("showFlag")));
                entity.setSortFlag(cursor.getInt(cursor.getColumnIndex("sortFlag")));
                entity.setDefaultFlag(cursor.getInt(cursor.getColumnIndex("defaultFlag")));
                entity.setLocation(cursor.getString(cursor.getColumnIndex("location")));

                entityList.add(entity);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return entityList;
    }

    /**
     * Appends one entity per remaining cursor row to the caller's list and returns that same list;
     * the cursor is closed here, so callers must not reuse it. Rows already in the list are kept,
     * and the empty log fires only when the list is still empty at the end.
     */
    public synchronized List readMoments(Cursor cursor, List momentList)
    {
        while (cursor.moveToNext())
        {
            MomentEntity entity = new MomentEntity();
            entity.setUniqueId(cursor.getString(cursor.getColumnIndex("momentId")));
            entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            entity.setYear(cursor.getInt(cursor.getColumnIndex("year")));
            entity.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
            entity.setDay(cursor.getInt(cursor.getColumnIndex("day")));
            entity.setBeforeDay(cursor.getInt(cursor.getColumnIndex("pastDay")));
            entity.setAfterDay(cursor.getInt(cursor.getColumnIndex("nextDay")));
            entity.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
            entity.setLastModifyTimestamp((cursor.getLong(cursor.getColumnIndex("modifyTimestamp"))));
            entity.setEnable(cursor.getInt(cursor.getColumnIndex("showFlag")));
            entity.setSortFlag(cursor.getInt(cursor.getColumnIndex("sortFlag")));
            entity.setDefaultFlag(cursor.getInt(cursor.getColumnIndex("defaultFlag")));
            entity.setLocation(cursor.getString(cursor.getColumnIndex("location")));

            momentList.add(entity);
        }
        cursor.close();

        if (momentList.size() == 0)
            Logger.d(TAG, "momentList is empty when select momentList in DB!");
        return momentList;
    }

    /**
     * Appends every moment row to the caller's list in ascending sortFlag order, building each
     * entity from the cursor directly, and returns the same list.
     */
    public List loadAllMoments(List momentList)
    {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.rawQuery("select * from t_moment ORDER BY sortFlag ASC", null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                momentList.add(new MomentEntity(cursor));
            }
            cursor.close();
        }

        if (momentList.size() == 0)
        {
            Logger.d(TAG, "momentList is empty when select momentList in DB!");
        }

        return momentList;
    }

    /**
     * Reports whether any other moment has the same year, month, day, pastDay, nextDay and
     * calendarFlag; the momentId != ? condition excludes the moment being checked. For example,
     * re-checking moment A against its own unchanged date returns false unless a second row
     * matches.
     */
    public boolean existsMoment(int year, int month, int day, int pastDay, int nextDay, int calendarFlag, String uniqueId)
    {
        int count = 0;

        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.rawQuery(
                "SELECT count(momentId) FROM t_moment WHERE t_moment.year = ? AND t_moment.month = ? AND t_moment.day = ? AND t_moment.pastDay = ? AND t_moment.nextDay = ? AND t_moment.calendarFlag = ?AND t_moment.momentId != ?",
                new String[] { year + "", month + "", day + "", pastDay + "", nextDay + "", calendarFlag + "", uniqueId });

        // A count query always yields exactly one row, so moveToFirst needs no check here.
        cursor.moveToFirst();

        count = cursor.getInt(0);

        cursor.close();

        return (count > 0) ? true : false;
    }

    /**
     * Overwrites the editable columns of the row with the entity's id and stamps modifyTimestamp
     * with the current time. It returns true whenever update throws no SQLException, even if no
     * row had that id.
     */
    public boolean updateMoment(MomentEntity entity)
    {
        database = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        try
        {
            // The date columns are written only when both month and day are positive; for example,
            // an entity with month 0 changes its title, flags and location but keeps the stored
            // year, month, day, pastDay and nextDay.
            if (entity.getMonth() > 0 && entity.getDay() > 0)
            {
                cv.put("year", entity.getYear());
                cv.put("month", entity.getMonth());
                cv.put("day", entity.getDay());
                cv.put("pastDay", entity.getBeforeDay());
                cv.put("nextDay", entity.getAfterDay());
            }

            cv.put("title", entity.getTitle());
            cv.put("modifyTimestamp", System.currentTimeMillis());
            cv.put("sortFlag", entity.getSortFlag());
            cv.put("showFlag", entity.getEnable());
            cv.put("location", entity.getLocation());
            cv.put("calendarFlag", entity.getCalendarFlag());

            Logger.i(TAG, "location:" + entity.getLocation());

            database.update("t_moment", cv, "momentId=?", new String[] { entity.getUniqueId() });
            Logger.i(TAG, "数据更新成功：" + entity.toString());
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            Logger.i(TAG, "数据更新失败：" + entity.toString());
            return false;
        }

        // The sync record is queued only after the update succeeded and only for a non-empty id.
        if (entity.getUniqueId().length() > 0)
            syncDbHelper.addRecord(new SyncEntity(SyncEntity.SyncTableType.MomentTable, entity
                    .getUniqueId(), SyncEntity.SyncOperationType.Update));

        return true;
    }

    /**
     * Returns the first row with defaultFlag 0, or null when there is none or the query fails;
     * with no ORDER BY, SQLite picks which row comes first when several match.
     */
    public synchronized MomentEntity getFirstDefaultMoment()
    {
        MomentEntity entity = null;

        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.rawQuery("select * from t_moment where defaultFlag = 0", null);

        try
        {
            if (cursor.moveToFirst())
            {
                entity = new MomentEntity();
                entity.setUniqueId(cursor.getString(cursor.getColumnIndex("momentId")));
                entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                entity.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                entity.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
                entity.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                entity.setBeforeDay(cursor.getInt(cursor.getColumnIndex("pastDay")));
                entity.setAfterDay(cursor.getInt(cursor.getColumnIndex("nextDay")));
                entity.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                entity.setLastModifyTimestamp((cursor.getLong(cursor.getColumnIndex("modifyTimestamp"))));
                entity.setEnable(cursor.getInt(cursor.getColumnIndex("showFlag")));
                entity.setSortFlag(cursor.getInt(cursor.getColumnIndex("sortFlag")));
                entity.setDefaultFlag(cursor.getInt(cursor.getColumnIndex("defaultFlag")));
                entity.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            cursor.close();

        }

        return entity;
    }

    /**
     * Appends every visible moment (showFlag 1) to the caller's list, newest linked media first,
     * and returns the same list. Unlike the other readers it also fills calendarFlag.
     */
    public List getMomentsOrderedByDate(List momentList)
    {
        database = dbHelper.getReadableDatabase();

        // Each moment is joined through t_moment_metadata to its metadata rows and grouped so it
        // appears once, with datetime set to the greatest first eight characters of any linked
        // datetime. A moment with no linked metadata gets a NULL datetime, which SQLite sorts
        // after all non-null values in descending order.
        Cursor cursor = database.rawQuery("select  t_moment.* ,t_metadata.mediaId,max(substr(t_metadata.datetime,1,8)) as datetime from t_moment t_moment  " +
                "LEFT JOIN t_moment_metadata mm ON mm.momentId = t_moment.momentId  " +
                "left join t_metadata t_metadata on t_metadata.mediaId = mm.metadataId  " +
                "where t_moment.showFlag = 1  " +
                "group by t_moment.momentId  " +
                "order by datetime desc ", null);

        while (cursor.moveToNext())
        {
            MomentEntity entity = new MomentEntity();
            entity.setUniqueId(cursor.getString(cursor.getColumnIndex("momentId")));
            entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            entity.setYear(cursor.getInt(cursor.getColumnIndex("year")));
            entity.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
            entity.setDay(cursor.getInt(cursor.getColumnIndex("day")));
            entity.setBeforeDay(cursor.getInt(cursor.getColumnIndex("pastDay")));
            entity.setAfterDay(cursor.getInt(cursor.getColumnIndex("nextDay")));
            entity.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
            entity.setLastModifyTimestamp((cursor.getLong(cursor.getColumnIndex("modifyTimestamp"))));
            entity.setEnable(cursor.getInt(cursor.getColumnIndex("showFlag")));
            entity.setSortFlag(cursor.getInt(cursor.getColumnIndex("sortFlag")));
            entity.setDefaultFlag(cursor.getInt(cursor.getColumnIndex("defaultFlag")));

            entity.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            entity.setCalendarFlag(cursor.getInt(cursor.getColumnIndex("calendarFlag")));
            entity.setLocation(cursor.getString(cursor.getColumnIndex("location")));

            momentList.add(entity);
        }
        cursor.close();

        if (momentList.size() == 0)
            Logger.d(TAG, "momentList is empty when select momentList in DB!");
        return momentList;
    }

    /**
     * Sets showFlag on every row whose title ends in "today" (SQLite's LIKE is case-insensitive
     * for ASCII letters) and returns true unless the update throws; zero matching rows still count
     * as success.
     */
    public synchronized boolean updateTodayShowFlag(int showFlag)
    {
        ContentValues cv = new ContentValues();
        cv.put("showFlag", showFlag);
        boolean flag = false;
        try
        {
            database = dbHelper.getWritableDatabase();
            database.update("t_moment", cv, "title LIKE '%today'", null);
            flag = true;
        }
        catch (SQLException e)
        {
            Logger.e(TAG, "update moment error:moment = today");
            flag = false;
        }
        return flag;
    }

    /**
     * Inserts a new moment row and returns true on success. The sync record is added only for
     * moments with defaultFlag 2.
     */
    public boolean saveMoment(MomentEntity moment)
    {
        boolean flag = false;
        Logger.i(TAG, "save Moment into DB ,moment is :" + moment.toString());
        ContentValues cv = new ContentValues();

        // A null or empty id is replaced with a freshly generated one, which is read back from cv
        // after the insert so the sync record uses the id actually stored.
        if (moment.getUniqueId() == null || moment.getUniqueId().length() == 0)
        {
            cv.put("momentId", IdUtil.generateUniqueId());
        }
        else
        {
            cv.put("momentId", moment.getUniqueId());
        }

        cv.put("title", moment.getTitle());
        cv.put("year", moment.getYear());
        cv.put("month", moment.getMonth());
        cv.put("day", moment.getDay());

        cv.put("pastDay", moment.getBeforeDay());
        cv.put("nextDay", moment.getAfterDay());
        cv.put("timestamp", System.currentTimeMillis());
        cv.put("modifyTimestamp", System.currentTimeMillis());

        cv.put("sortFlag", moment.getSortFlag());
        cv.put("defaultFlag", moment.getDefaultFlag());

        // This second put replaces the entity's own sortFlag, so each new moment sorts after the
        // previous insert: if the last insert returned row id 7, this moment gets sortFlag 8, and
        // the first save after process start gets 1.
        cv.put("sortFlag", nowRawID + 1);
        cv.put("calendarFlag", moment.getCalendarFlag());

        cv.put("location", moment.getLocation());

        try
        {
            database = dbHelper.getReadableDatabase();
            // insert returns -1 on failure instead of throwing, so that case is turned into an
            // SQLException to share the failure path below.
            long rowId = database.insert("t_moment", null, cv);
            if (rowId == -1)
            {
                throw new SQLException("insert moment failed");
            }
            // Recorded only after a successful insert, so a failed save leaves the counter and the
            // next sortFlag unchanged.
            nowRawID = rowId;
            flag = true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            Logger.i(TAG, "Can not save moment into db!");
            return false;
        }

        String momentId = cv.getAsString("momentId");
        cv.clear();

        if (moment.getDefaultFlag() == 2)
        {
            syncDbHelper.addRecord(new SyncEntity(SyncEntity.SyncTableType.MomentTable, momentId,
                    SyncEntity.SyncOperationType.Add));
            Logger.i(TAG, "当前记录的rawId:" + nowRawID);
        }

        return flag;
    }

    /**
     * Returns the showFlag of the first row whose title ends in "today", or 0 when no such row
     * exists.
     */
    public synchronized int getTodayShowFlag()
    {

        int isShow = 0;

        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.rawQuery("select showFlag from t_moment where title like '%today'", null);

        if (cursor.moveToFirst())
        {
            isShow = cursor.getInt(cursor.getColumnIndex("showFlag"));
        }
        cursor.close();
        return isShow;
    }

    /**
     * Removes the moment's metadata links first and then its row, matching on the moment id; it
     * returns false only if either step throws SQLException, and it adds no sync record.
     */
    public boolean deleteMoment(MomentEntity moment)
    {
        boolean flag = true;

        try
        {
            MomentMetadataDao.getInstance().deleteByMomentId(moment.getUniqueId());

            database = dbHelper.getReadableDatabase();
            database.delete("t_moment", "momentId=?", new String[] { moment.getUniqueId() });
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Deletes every moment whose defaultFlag is 1, each through deleteMoment so its metadata links
     * are removed too. A failure inside deleteMoment is handled there, so this method returns
     * false only when the fetch itself throws.
     */
    public boolean deleteDefaultMoments()
    {
        boolean flag = true;

        try
        {
            // This assignment must come first, because getTemporaryMoments queries through the
            // shared field without fetching a database itself.
            database = dbHelper.getReadableDatabase();

            List<MomentEntity> entityList = getTemporaryMoments();
            for (MomentEntity entity : entityList)
                deleteMoment(entity);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Returns all moments with defaultFlag 1 as a new list. It uses whatever database is already
     * stored in the shared field, so a call must follow another method that sets it.
     */
    public List getTemporaryMoments()
    {
        List entityList = new ArrayList<MomentEntity>();

        String sql = "select * from t_moment where defaultFlag = 1";
        Cursor cursor = database.rawQuery(sql, null);
        readMoments(cursor, entityList);
        return entityList;
    }
}
