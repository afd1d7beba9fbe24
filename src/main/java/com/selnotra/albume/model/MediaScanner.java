/*
 * Collects image and video rows from the device media store, turns each into a MetadataEntity with
 * calendar, lunar and festival fields, and writes them through an EntityProcessor inside one
 * database transaction. saveNewAssets drives the flow. It refreshes the moment list, then scans
 * images and videos changed at or after a timestamp, then writes every entity. When anything was
 * found, it also updates a moment and asks DataWorker to rebuild calendar and festival moments and
 * clear its cached lists. The class also orders entities by last-modify time as a Comparator, and
 * has a static helper that stores a bitmap as a JPEG thumbnail.
 */
package com.selnotra.albume.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.database.DBOpenHelper;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.DateUtil;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.util.LunarCalendar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaScanner implements Comparator<MetadataEntity>
{

    private Context context;

    private ContentResolver resolver;

    private EntityProcessor writer;

    private MomentManager2 momentManager;

    /**
     * Read once from preferences at construction and stamped on every scanned entity.
     */
    private String deviceId;

    private DBOpenHelper dbHelper;

    /**
     * Set from dbHelper at the start of each saveNewAssets call and null until then.
     */
    private SQLiteDatabase database;

    /**
     * Leaves every field null, so scanning and saving need the other constructor.
     */
    public MediaScanner()
    {
    }

    public MediaScanner(Context context, DBOpenHelper dbHelper, EntityProcessor writer)
    {
        this.context = context;
        this.dbHelper = DBOpenHelper.getInstance();
        this.writer = writer;
        resolver = this.context.getContentResolver();
        momentManager = new MomentManager2();
        deviceId = Preference.getString(Preference.SharedPreferencesKey.SN);
    }

    /**
     * Writes bm as a JPEG at quality 50 into the thumbnail directory as fileName plus ".jpg",
     * replacing any file of that name. Returns "" for a null bitmap, and null when the file can't
     * be opened or compress reports failure. Otherwise it returns the directory, separator and
     * file name joined, e.g. name "x1" gives thumbnailDir + SEPARATOR + "x1.jpg".
     */
    public static String saveBitmap(Bitmap bm, String fileName)
    {
        if (bm == null)
            return "";
        Logger.debug("CustomAssetManager", "save bitmap to file ----BEGIN");
        File file = null;
        String fileSavePath = "";
        fileSavePath = AppConfig.thumbnailDir + AppConfig.SEPARATOR + fileName + ".jpg";
        file = new File(AppConfig.thumbnailDir, fileName + ".jpg");
        if (file.exists())
            file.delete();
        FileOutputStream out;
        try
        {
            out = new FileOutputStream(file);
            // A false result still falls through to flush and close, so the stream is released
            // either way.
            if (!bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 50, out))
                fileSavePath = null;
            // A failed flush or close keeps the returned path.
            try
            {
                out.flush();
                out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        catch (FileNotFoundException e)
        {
            fileSavePath = null;
            e.printStackTrace();
        }
        Logger.info("CustomAssetManager", "save bitmap to file ----END");
        return fileSavePath;
    }

    /**
     * Queries external images ordered by DATE_MODIFIED ascending, limited to rows at or after
     * afterTimestamp when it is positive. It builds one type-0 entity per row whose file path is
     * set, exists on disk and has a positive size. Rows that fail any check are skipped silently,
     * and a null cursor gives an empty list.
     */
    private List<MetadataEntity> scanImages(long afterTimestamp, List<MomentEntity> momentList)
    {
        String orderType = MediaStore.Images.Media.DATE_MODIFIED;
        List<MetadataEntity> allAssets = new ArrayList<MetadataEntity>();
        String whereClause = null;
        // The media store keeps DATE_MODIFIED in seconds, so afterTimestamp is compared as seconds
        // here; a value of 0 or less scans every image.
        if (afterTimestamp > 0)
            whereClause = orderType + ">=" + afterTimestamp;
        Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI, null, whereClause, null, orderType + " asc");
        String lastMediaDate = null;
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                String assetLocalFile = cursor.getString(cursor.getColumnIndexOrThrow(Images.Media.DATA));
                int size = cursor.getInt(cursor.getColumnIndexOrThrow(Images.Media.SIZE));
                if (assetLocalFile == null)
                    continue;
                File renderFile = new File(assetLocalFile);
                if (!renderFile.exists())
                    continue;
                if (size <= 0)
                {
                    continue;
                }

                MetadataEntity entity = new MetadataEntity();
                entity.setAssetId(cursor.getLong(cursor.getColumnIndexOrThrow(Images.ImageColumns._ID)));
                entity.setUniqueId(BoxClient.uniqueId());
                entity.setType(0);
                entity.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(Images.Media.DISPLAY_NAME)));
                entity.setLocalPath(cursor.getString(cursor.getColumnIndexOrThrow(Images.Media.DATA)));
                entity.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow(Images.Media.LONGITUDE)));
                entity.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow(Images.Media.LATITUDE)));
                // Scaled from seconds to milliseconds, e.g. 1600000000 becomes 1600000000000,
                // matching the millisecond DATE_TAKEN values used below.
                entity.setLastModifyTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media.DATE_MODIFIED)) * 1000);
                entity.setLastModifyTime(DateUtil.formatMillis(entity.getLastModifiyTimestamp()));
                entity.setDuration(0);
                entity.setDeviceId(deviceId);
                // DATE_TAKEN is used only when present and above a fixed cutoff scaled by 1000
                // into milliseconds. Otherwise timestamp and datetime both fall back to the
                // last-modify values.
                if (!cursor.isNull(cursor.getColumnIndexOrThrow(Images.Media.DATE_TAKEN))
                        && cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media.DATE_TAKEN)) > Long.parseLong("-2209017600") * 1000)
                {
                    entity.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media.DATE_TAKEN)));
                    entity.setDatetime(DateUtil.formatMillis(entity.getTimestamp()));
                }
                else
                {
                    entity.setTimestamp(entity.getLastModifyTimestamp());
                    entity.setDatetime(entity.getLastModifyTime());
                }
                entity.setSize(cursor.getInt(cursor.getColumnIndexOrThrow(Images.Media.SIZE)));
                // Takes the text after the last dot, e.g. "/sdcard/DCIM/a.JPG" gives "JPG". A path
                // with no dot yields the whole path, since lastIndexOf returns -1.
                entity.setMimeType(entity.getLocalPath().substring(entity.getLocalPath().lastIndexOf(".") + 1));
                entity.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(Images.Media.WIDTH)));
                entity.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(Images.Media.HEIGHT)));
                entity.setOrientation(cursor.getString(cursor.getColumnIndexOrThrow(Images.Media.ORIENTATION)));
                // When consecutive rows share the first eight characters of their formatted
                // datetime, the new entity reuses the lunar date and festival fields of the
                // previously added entity instead of computing them again. Because rows come in
                // modify-time order, only adjacent matches are reused, and the check needs a
                // datetime at least eight characters long.
                if (lastMediaDate != null && lastMediaDate.substring(0, 8).equals(entity.getDatetime().substring(0, 8)))
                {
                    MetadataEntity e = allAssets.get(allAssets.size() - 1);
                    entity.setLunardatetime(e.getLunardatetime());
                    entity.setFestival(e.getFestival());
                    entity.setLunarfestival(e.getLunarfestival());
                }
                else
                {
                    entity.setLunardatetime(LunarCalendar.toLunarDateTime(entity.getDatetime()));
                    DataWorker.getInstance().fillFestivalFields(entity);
                }
                // Recorded only after the entity is added, so at the next check the last element
                // of allAssets is the entity this prefix came from.
                lastMediaDate = entity.getDatetime().substring(0, 8);
                allAssets.add(entity);
            }
            cursor.close();
        }
        else
        {
            Logger.debug("CustomAssetManager", "System has no new image asset");
        }
        return allAssets;
    }

    /**
     * Builds type-1 entities from external video rows much like scanImages. It skips only rows
     * whose path is null and computes lunar and festival fields for every row. Rows come in
     * ascending DATE_MODIFIED order, limited to rows at or after afterTimestamp when it is
     * positive.
     */
    private List<MetadataEntity> scanVideos(long afterTimestamp, List<MomentEntity> momentList)
    {
        String orderType = MediaStore.Video.Media.DATE_MODIFIED;
        String whereClause = null;
        List<MetadataEntity> allAssets = new ArrayList<MetadataEntity>();
        if (afterTimestamp > 0)
            whereClause = orderType + ">=" + afterTimestamp;
        Cursor cursor = resolver.query(Video.Media.EXTERNAL_CONTENT_URI, null, whereClause, null, orderType + " asc");
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                if (cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DATA)) == null)
                    continue;
                MetadataEntity entity = new MetadataEntity();
                entity.setAssetId(cursor.getLong(cursor.getColumnIndexOrThrow(Video.VideoColumns._ID)));
                entity.setUniqueId(BoxClient.uniqueId());
                entity.setType(1);
                entity.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DISPLAY_NAME)));
                entity.setLocalPath(cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DATA)));
                entity.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow(Video.Media.LONGITUDE)));
                entity.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow(Video.Media.LATITUDE)));
                entity.setLastModifyTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media.DATE_MODIFIED)) * 1000);
                entity.setLastModifyTime(DateUtil.formatMillis(entity.getLastModifiyTimestamp()));
                // Chooses DATE_TAKEN when it exceeds a fixed cutoff. Otherwise timestamp and
                // datetime both take the last-modify values.
                if (cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media.DATE_TAKEN)) > Long.parseLong("-2209017600"))
                {
                    entity.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media.DATE_TAKEN)));
                    entity.setDatetime(DateUtil.formatMillis(entity.getTimestamp()));
                }
                else
                {
                    entity.setTimestamp(entity.getLastModifyTimestamp());
                    entity.setDatetime(entity.getLastModifyTime());
                }
                entity.setDeviceId(deviceId);
                // The media store gives duration in milliseconds, and integer division keeps whole
                // seconds, e.g. 12345 becomes 12.
                entity.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(Video.Media.DURATION)) / 1000);
                entity.setSize(cursor.getInt(cursor.getColumnIndexOrThrow(Video.Media.SIZE)));
                entity.setMimeType(entity.getLocalPath().substring(entity.getLocalPath().lastIndexOf(".") + 1));
                entity.setLunardatetime(LunarCalendar.toLunarDateTime(entity.getDatetime()));
                DataWorker.getInstance().fillFestivalFields(entity);
                allAssets.add(entity);
            }
            cursor.close();
        }
        else
        {
            Logger.debug("CustomAssetManager", "System has no new video asset");
        }
        return allAssets;
    }

    /**
     * Orders by last-modify timestamp ascending: returns 1 when entity0 is later, otherwise -1.
     */
    public int compareByTimestamp(MetadataEntity entity0, MetadataEntity entity1)
    {
        return entity0.getLastModifyTimestamp() > entity1.getLastModifyTimestamp() ? 1 : -1;
    }

    /**
     * Returns true only when at least one asset was found and every write finished without
     * SQLException. Returns false when nothing new was found or a write failed.
     */
    public boolean saveNewAssets(long afterTimestamp, List<MomentEntity> momentEntityList)
    {
        database = dbHelper.getWritableDatabase();
        List<MetadataEntity> assetList = new ArrayList<MetadataEntity>();
        momentManager.refreshMomentList();
        assetList.addAll(scanImages(afterTimestamp, momentEntityList));
        // Images come before videos in the write order, and the combined list is not re-sorted.
        assetList.addAll(scanVideos(afterTimestamp, momentEntityList));
        // All writes share one transaction on this database. If any process call throws
        // SQLException, setTransactionSuccessful is skipped and endTransaction in finally rolls
        // back the batch's writes made on it.
        database.beginTransaction();
        try
        {
            for (MetadataEntity metadata : assetList)
                writer.process(metadata);
            database.setTransactionSuccessful();
        }
        catch (SQLException e1)
        {
            // The finally block still ends the transaction before this false reaches the caller.
            return false;
        }
        finally
        {
            database.endTransaction();
        }
        // Follow-up work runs only when the scan found something, so an empty scan leaves moments
        // and DataWorker's lists untouched.
        if (assetList.size() > 0)
        {
            // Updates the stored moment keyed "a" when one exists. Then it rebuilds merged
            // calendar and festival moments and clears the timeline and moment lists.
            MomentEntity entity = MomentDao.getInstance().getMoment("a");
            if (entity != null)
            {
                momentManager.updateMoment(entity);
            }
            DataWorker.getInstance().mergeCalendarMoments();
            DataWorker.getInstance().importFestivalMoments();
            DataWorker.getInstance().getTimelineManager().clearList();
            DataWorker.getInstance().getMomentManager().clearList();
            return true;
        }
        return false;
    }

    /**
     * Delegates to compareByTimestamp, so sorting with this scanner puts older last-modify times
     * first.
     */
    @Override
    public int compare(MetadataEntity entity0, MetadataEntity entity1)
    {
        return compareByTimestamp(entity0, entity1);
    }
}
