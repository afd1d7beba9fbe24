/*
 * Ties the album's local media database to calendar-based moments, festival tagging, default
 * favorites and the storage box. The single instance from getInstance owns lazily created box
 * objects and DAO handles, while the metadata list and the moment, favorite, timeline and database
 * managers are static and so shared by every caller. Local work runs as a sync (reload the sorted
 * metadata, then reconcile it through SyncTask), festival tagging of single records, and moment
 * building from the date and festival groups that GroupManager supplies. Box work either starts a
 * runnable on a new thread that reports through the caller's Handler, or runs a blocking connect,
 * act and close sequence with up to three connection attempts.
 */
package com.selnotra.albume.model;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.database.FavoriteDao;
import com.selnotra.albume.database.FavoriteMetadataDao;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.database.MomentMetadataDao;
import com.selnotra.albume.merge.GroupManager;
import com.selnotra.albume.merge.GroupMerger;
import com.selnotra.albume.merge.PhotoGroup;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.datamanager.DbHelperHolder;
import com.selnotra.albume.model.datamanager.FavoriteManager;
import com.selnotra.albume.model.datamanager.MomentManager;
import com.selnotra.albume.model.datamanager.TimelineManager;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.LunarCalendar;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Not constructible from outside; callers reach the shared instance through getInstance, and the
 * box fields and DAO handles below belong to that one instance.
 */
public class DataWorker {

    static String TAG = DataWorker.class.getSimpleName();
    /**
     * Shared, untyped list of metadata records; loadMetadataFromDB replaces it with the list
     * returned by the metadata DAO, and syncLocal hands that list to SyncTask.
     */
    private static List metadataList = new ArrayList();
    /**
     * Managers are static and created eagerly here; the getters further down only recreate one if
     * its field is null.
     */
    private static MomentManager momentManager = new MomentManager();
    private static FavoriteManager favoriteManager = new FavoriteManager();
    private static TimelineManager timelineManager = new TimelineManager();

    private static DbHelperHolder dataManager = new DbHelperHolder();;
    private SyncTask syncTask;
    private MomentManager2 festivalHelper = new MomentManager2();


    Timer timer = new Timer();
    String lastError = null;

    /**
     * Box connection and session start empty and are filled lazily by startTask and the connect
     * methods, not by the constructor.
     */
    BoxOperation boxConnection = null;
    BoxClient boxSession = null;
    int boxState = -1;

    //SQL API
    private Context context = MyApplication.getAppContext();
    /**
     * DAO handles mostly come from each class's getInstance; the moment-metadata DAO is
     * constructed here, while the merge methods call MomentMetadataDao.getInstance() directly.
     */
    private MomentDao momentDao = MomentDao.getInstance();
    private MetadataDBHelper metadataDao = MetadataDBHelper.getInstance();
    private MomentMetadataDao momentMetadataDao = new MomentMetadataDao();
    private FavoriteDao favoriteDao = FavoriteDao.getInstance();
    private FavoriteMetadataDao festivalDao = FavoriteMetadataDao.getInstance();

    private MomentManager2 timelineHelper = new MomentManager2();


    private static DataWorker instance = null;

    private DataWorker() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DataWorker getInstance() {
        if (instance == null) {
            instance = new DataWorker();
        }
        return instance;
    }

    /**
     * 按任务编号启动盒子任务线程，4 为取消定时器
     */
    public void startTask(int taskId, Handler handler) {
        // Makes sure a box connection and a session exist before any task starts, so the
        // runnables, which receive this DataWorker, can reach them.
        if (boxConnection == null) {
            boxConnection = BoxOperation.getInstance();
        }

        if (boxSession == null) {
            boxSession = new BoxClient();
        }

        // Tasks 1, 2 and 3 each run on a fresh thread, so this method returns at once and results
        // come back through the handler; an id outside 1 to 4 does nothing.
        switch (taskId) {

            case 1: {
                new Thread(new CreateTaskRunnable(this, handler)).start();
            }
            break;

            case 2: {
                new Thread(new ImportRunnable(this, handler)).start();
            }
            break;

            case 3: {
                new Thread(new PollStatusRunnable(this, handler)).start();
            }
            break;

            case 4: {
                // Cancelling a java.util.Timer ends it for good; any later attempt to schedule
                // work on this same timer object throws IllegalStateException.
                timer.cancel();
            }
            break;

        }

    }

    /**
     * 填充节日特殊值
     * @param metaData 媒体数据
     */
    public void fillFestivalValues(ContentValues metaData) {
        // Each solar and lunar entry is a comma-separated record: fields 1 to 4 go to
        // DateUtil2.getDateRange to build a start and an end date, and field 5 is the integer
        // festival code written on a match; field 0 is not read.
        String[] lunars = MyApplication.getAppContext().getResources().getStringArray(R.array.lunar);
        String[] solars = MyApplication.getAppContext().getResources().getStringArray(R.array.solar);
        String[] solarSpecials = MyApplication.getAppContext().getResources().getStringArray(R.array.solar_special);
        String[] lunarSpecials = MyApplication.getAppContext().getResources().getStringArray(R.array.lunar_special);

        // Only characters 4 to 7, the month and day of a value laid out as yyyyMMdd, are parsed,
        // so the match ignores the year; both stored strings must hold at least eight characters
        // or substring throws.
        Date datetime = DateUtil2.parseWithStyle(metaData.getAsString("datetime").substring(4, 8), DateStyle.MMDD);
        Date lunardatetime = DateUtil2.parseWithStyle(metaData.getAsString("lunardatetime").substring(4, 8), DateStyle.MMDD);

        // Finds the first solar range containing the photo's month and day, writes its code under
        // the festival key and stops; when nothing matches, the key is left unset.
        festivalMoments:
        for (String solar : solars) {
            String[] data = solar.split(",");
            Date[] start = DateUtil2.getDateRange(data[1], data[2], data[3], data[4]);
            // A start not later than the end is a plain range checked inclusively at both ends.
            // Otherwise the range wraps past the year end, for example a start in late December
            // and an end in early January, and a date matches if it is on or after the start or on
            // or before the end, so 1 January falls inside.
            if(start[0].getTime() <= start[1].getTime()){
                if(datetime.getTime() >= start[0].getTime() && datetime.getTime() <= start[1].getTime()){
                    metaData.put("festival", Integer.parseInt(data[5]));
                    break festivalMoments;
                }
            }else{
                if(datetime.getTime() >= start[0].getTime() || datetime.getTime() <= start[1].getTime()){
                    metaData.put("festival", Integer.parseInt(data[5]));
                    break festivalMoments;
                }
            }
        }
        // Same search over the lunar ranges, using the lunar month and day and writing the
        // lunarfestival key; it runs independently, so one record can receive both codes.
        festivalMoments:
        for (String lunar : lunars) {
            String[] data = lunar.split(",");
            Date[] start = DateUtil2.getDateRange(data[1], data[2], data[3], data[4]);
            if(start[0].getTime() <= start[1].getTime()){
                if(lunardatetime.getTime() >= start[0].getTime() && lunardatetime.getTime() <= start[1].getTime()){
                    metaData.put("lunarfestival", Integer.parseInt(data[5]));
                    break festivalMoments;
                }
            }else{
                if(lunardatetime.getTime() >= start[0].getTime() || lunardatetime.getTime() <= start[1].getTime()){
                    metaData.put("lunarfestival", Integer.parseInt(data[5]));
                    break festivalMoments;
                }
            }
        }

        festivalSpecials:
        for (String solar : solarSpecials) {
            String[] data = solar.split(",");
            for(int i=1; i<data.length; i++){
                if(metaData.getAsString("datetime").substring(0, 8).equals(data[i])){
                    break festivalSpecials;
                }
            }
        }
        festivalSpecials:
        for (String lunar : lunarSpecials) {
            String[] data = lunar.split(",");
            for(int i=1; i<data.length; i++){
                if(metaData.getAsString("lunardatetime").substring(0, 8).equals(data[i])){
                    break festivalSpecials;
                }
            }
        }
    }

    /**
     * 填充节日特殊值
     * @param metadata 媒体数据
     */
    public void fillFestivalFields(MetadataEntity metadata) {
        // Mirrors fillFestivalValues step for step, but reads dates through the entity getters and
        // stores matches with setFestival and setLunarfestival, so any change to the matching
        // rules has to be made in both methods.
        String[] lunars = MyApplication.getAppContext().getResources().getStringArray(R.array.lunar);
        String[] solars = MyApplication.getAppContext().getResources().getStringArray(R.array.solar);
        String[] solarSpecials = MyApplication.getAppContext().getResources().getStringArray(R.array.solar_special);
        String[] lunarSpecials = MyApplication.getAppContext().getResources().getStringArray(R.array.lunar_special);

        Date datetime = DateUtil2.parseWithStyle(metadata.getDatetime().substring(4, 8), DateStyle.MMDD);
        Date lunardatetime = DateUtil2.parseWithStyle(metadata.getLunardatetime().substring(4, 8), DateStyle.MMDD);

        festivalMoments:
        for (String solar : solars) {
            String[] data = solar.split(",");
            Date[] start = DateUtil2.getDateRange(data[1], data[2], data[3], data[4]);
            // Inclusive range when the start is not after the end; a range wrapping across the new
            // year matches dates on either side of the boundary.
            if(start[0].getTime() <= start[1].getTime()){
                if(datetime.getTime() >= start[0].getTime() && datetime.getTime() <= start[1].getTime()){
                    metadata.setFestival(Integer.parseInt(data[5]));
                    break festivalMoments;
                }
            }else{
                if(datetime.getTime() >= start[0].getTime() || datetime.getTime() <= start[1].getTime()){
                    metadata.setFestival(Integer.parseInt(data[5]));
                    break festivalMoments;
                }
            }
        }
        // Lunar pass, separate from the solar one, stopping at the first lunar range that contains
        // the lunar month and day.
        festivalMoments:
        for (String lunar : lunars) {
            String[] data = lunar.split(",");
            Date[] start = DateUtil2.getDateRange(data[1], data[2], data[3], data[4]);
            if(start[0].getTime() <= start[1].getTime()){
                if(lunardatetime.getTime() >= start[0].getTime() && lunardatetime.getTime() <= start[1].getTime()){
                    metadata.setLunarfestival(Integer.parseInt(data[5]));
                    break festivalMoments;
                }
            }else{
                if(lunardatetime.getTime() >= start[0].getTime() || lunardatetime.getTime() <= start[1].getTime()){
                    metadata.setLunarfestival(Integer.parseInt(data[5]));
                    break festivalMoments;
                }
            }
        }

        festivalSpecials:
        for (String solar : solarSpecials) {
            String[] data = solar.split(",");
            for(int i=1; i<data.length; i++){
                if(metadata.getDatetime().substring(0, 8).equals(data[i])){
                    break festivalSpecials;
                }
            }
        }
        festivalSpecials:
        for (String lunar : lunarSpecials) {
            String[] data = lunar.split(",");
            for(int i=1; i<data.length; i++){
                if(metadata.getLunardatetime().substring(0, 8).equals(data[i])){
                    break festivalSpecials;
                }
            }
        }
    }

    /**
     * 连接盒子(最多尝试3次)并修改RAID类型
     */
    public boolean connectAndVerify(int paramInt) {
        boolean bool = true;
        if (this.boxConnection == null) {
            this.boxConnection = BoxOperation.getInstance();
        }
        // Uses a new BoxClient rather than the shared boxSession, and closes it after the loop
        // whatever the outcome.
        BoxClient boxClient = new BoxClient();
        int i = 0;
        int j = 1;
        // Up to three connect attempts, counted by j; a return of -1 is a failure and retries. On
        // the first success the RAID change is sent with paramInt, and the result is true only if
        // that call returns 0. If all three attempts fail, j reaches 4 and control falls to the
        // lines after the if, which return false.
        while (true) {
            if (j <= 3) {
                i = this.boxConnection.connect(boxClient);
                if (i == -1) {
                    Logger.debug(TAG, new StringBuilder("  第")
                            .append(j).append("次连接\t失败").toString());
                    j += 1;
                    continue;
                }else {
                    Logger.debug(TAG, new StringBuilder("  第")
                            .append(j).append("次连接\t成功").toString());
                    i = this.boxConnection.changeRaidType(boxClient, paramInt);
                    if (i == 0) {
                        break;
                    }
                    bool = false;
                    break;
                }
            }
            bool = false;
            break;
        }
        // Reached on every path out of the loop, so the client is closed even after three failed
        // connects.
        this.boxConnection.closeClient(boxClient);
        return bool;
    }


    /**
     * 连接指定设备(最多尝试3次)并解绑box
     */
    public boolean connectAndUpdate(long deviceId) {
        boolean bool = true;
        if (this.boxConnection == null) {
            this.boxConnection = BoxOperation.getInstance();
        }
        // Same three-attempt pattern as connectAndVerify, but connects to the given device id and
        // then unbinds the user; true only when a connection succeeds and unbindUser returns 0.
        BoxClient boxClient = new BoxClient();
        int i = 0;
        int j = 1;
        while (true) {
            if (j <= 3) {
                i = this.boxConnection.connectToDevice(deviceId, boxClient);
                if (i == -1) {
                    Logger.debug(TAG, new StringBuilder("  第")
                            .append(j).append("次连接\t失败").toString());
                    j += 1;
                    continue;
                }else {
                    Logger.debug(TAG, new StringBuilder("  第")
                            .append(j).append("次连接\t成功").toString());
                    i = this.boxConnection.unbindUser(boxClient);
                    if (i == 0) {
                        break;
                    }else{
                        bool = false;
                        break;
                    }
                }
            }
            bool = false;
            break;
        }
        this.boxConnection.closeClient(boxClient);
        return bool;
    }

    //======================
    // getter methods started
    //======================
    public MomentManager getMomentManager() {
        // Returns the shared static manager, making a new one only if the field is null; since the
        // field is static, every caller sees the same manager.
        if (momentManager == null) {
            momentManager = new MomentManager();
        }
            return momentManager;
    }

    public FavoriteManager getFavoriteManager() {
        if (favoriteManager == null) {
            favoriteManager = new FavoriteManager();
        }
        return favoriteManager;
    }

    public TimelineManager getTimelineManager() {
        if (timelineManager == null) {
            timelineManager = new TimelineManager();
        }
        return timelineManager;
    }

    /**
     * Same lazy pattern for the shared database helper holder.
     */
    public DbHelperHolder getDataManager() {
        if (dataManager == null) {
            dataManager = new DbHelperHolder();
        }
        return dataManager;
    }

    //======================
    // getter methods ended
    //======================

    public void loadMetadataFromDB() {
        // Clears the shared list before asking the DAO for all records in sorted order, then keeps
        // whatever list the DAO returns, which becomes the list syncLocal passes on.
        Logger.debug(TAG, "loadMetadataFromDB: Start ...");
        metadataList.clear();
        metadataList = metadataDao.queryAllSorted(metadataList);
        Logger.debug(TAG, "loadMetadataFromDB: End and count = " + metadataList.size());
    }

    /**
     * Synchronized so two syncs on the shared instance cannot interleave; the list has to be
     * reloaded first because SyncTask is built on it, together with the last sync time read from
     * preferences.
     */
    public synchronized void syncLocal() {

        //load metadata entity from db
        Logger.debug(TAG, "loadSync: Start localSync......");
        loadMetadataFromDB();
        syncTask = new SyncTask(context, metadataDao, metadataList, Preference.getLong(Preference
                .SharedPreferencesKey.LastSyncTime));
        boolean needLoadAfterSync = syncTask.sync(metadataList);
        syncTask.removeMissingFiles();
        // The timestamp advances only when sync returns true, stored in whole seconds
        // (currentTimeMillis divided by 1000); removeMissingFiles runs before this check in either
        // case.
        if (needLoadAfterSync) {
            Preference.putLong(Preference.SharedPreferencesKey.LastSyncTime, System.currentTimeMillis() / 1000);
        }
        Logger.debug(TAG, "loadSync: End loadSync.....and metadataList's count = " + metadataList.size());
    }

    /**
     * 确保今日时刻存在；日期变化时将其更新为今天
     */
    public void ensureTodayMoment() {
        // The moment with unique id "a" is one fixed record for today: it is created once with
        // today's month and day and defaultFlag 0, and later calls rewrite it only when the stored
        // date differs.
        if (MomentDao.getInstance().getMoment("a") == null) {
            MomentEntity moment = new MomentEntity();
            moment.setTitle("moment_today");
            moment.setUniqueId("a");
            moment.setMonth(DateUtil2.getMonth(new Date()));
            moment.setDay(DateUtil2.getDay(new Date()));
            moment.setDefaultFlag(0);
            momentDao.saveMoment(moment);

        }else{
            MomentEntity moment = MomentDao.getInstance().getMoment("a");

            // Compares month and day only, so a call on the same date in a later year changes
            // nothing; after an update the moment manager's list is cleared so it reloads with the
            // new date.
            if(moment.getMonth()!= DateUtil2.getMonth(new Date()) || moment.getDay()!=DateUtil2.getDay(new Date())){
                moment.setMonth(DateUtil2.getMonth(new Date()));
                moment.setDay(DateUtil2.getDay(new Date()));
                momentDao.updateMoment(moment);
                //重新Load MomentManager
                getMomentManager().clearList();
            }
        }
    }

    /**
     * 合并本地日历时刻
     */
    public void mergeCalendarMoments() {

        // Date groups from GroupManager are the only input; each of the three merges is given its
        // own result of copyGroups, so none of them works on the sources list itself.
        List<PhotoGroup> sources = GroupManager.getInstance().getDateGroups();

        // With no groups, earlier default moments are removed and the method returns before any
        // merging.
        if (sources.size() == 0) {
            momentDao.deleteDefaultMoments();
            return;
        }

        //1. 本周或上周回忆
        List<PhotoGroup> consecutive = GroupMerger.getInstance().mergeConsecutiveDays(GroupManager.getInstance().copyGroups(sources));
        //2. 历年此日记忆
        List<PhotoGroup> sameDay = GroupMerger.getInstance().mergeByMonthDay(GroupManager.getInstance().copyGroups(sources));
        //3. 当地农历年今日记忆
        List<PhotoGroup> sameLunarDay = GroupMerger.getInstance().mergeByLunarDay(GroupManager.getInstance().copyGroups(sources));

        //remove lunar groups that duplicate a same-day group
        if(sameLunarDay != null && sameDay != null && sameLunarDay.size()>0 && sameDay.size()>0){
            // Walks the lunar list backwards so removing an element does not shift the ones still
            // to be checked. A lunar group counts as a duplicate when some same-day group has the
            // same date, total and count; such groups are dropped so the same photos do not yield
            // two moments.
            for (int i=sameLunarDay.size()-1; i>=0; i--) {
                PhotoGroup lunar = sameLunarDay.get(i);
                boolean lunarFlag = false;
                for (PhotoGroup day : sameDay) {
                    if(lunar.getDate().equals(day.getDate()) && lunar.getTotal()==day.getTotal() && lunar.getCount()==day.getCount()){
                        lunarFlag = true;
                        break;
                    }
                }
                if(lunarFlag){
                    Logger.error("abcd", lunar.getDate()+" - " + lunar.getTotal()+" - "+lunar.getCount());
                    sameLunarDay.remove(lunar);
                }
            }
        }
        //remove default moments
        momentDao.deleteDefaultMoments();

        //保存历年此日时刻
        if(sameDay != null && sameDay.size()>0){
            // Each non-empty same-day group becomes a moment with year 0, unlike the consecutive
            // moments below which keep their real year; month and day come from the group date,
            // beforeDay from its count, afterDay from its total, calendarFlag 0 marks the solar
            // calendar, and the group's photos are linked to the moment's unique id after saving.
            for (PhotoGroup merge : sameDay) {
                if (merge.getList().size() > 0) {
                    MomentEntity moment = new MomentEntity();
                    Date date = DateUtil2.parseWithStyle(merge.getDate(), DateStyle.YYYYMMDD);
                    moment.setYear(0);
                    moment.setMonth(DateUtil2.getMonth(date));
                    moment.setDay(DateUtil2.getDay(date));
                    moment.setBeforeDay(merge.getCount());
                    moment.setAfterDay(merge.getTotal());
                    moment.setCalendarFlag(0);
                    moment.setLocation(merge.getSubtitle());
                    Logger.error("Merge", "Moment: " + merge.getSubtitle());
                    moment.setEnable(1);
                    moment.setDefaultFlag(1);
                    momentDao.saveMoment(moment);
                    MomentMetadataDao.getInstance().insertMomentMetadataEntities(moment.getUniqueId(), merge.getList());
                }
            }
        }
        if(sameLunarDay != null && sameLunarDay.size()>0){
            // Lunar groups are saved the same way, except the month and day come from the group's
            // key instead of its date, and calendarFlag is 1.
            for (PhotoGroup merge : sameLunarDay) {
                if (merge.getList().size() > 0) {
                    MomentEntity moment = new MomentEntity();
                    Date date = DateUtil2.parseWithStyle(merge.getKey(), DateStyle.YYYYMMDD);
                    moment.setYear(0);
                    moment.setMonth(DateUtil2.getMonth(date));
                    moment.setDay(DateUtil2.getDay(date));
                    moment.setBeforeDay(merge.getCount());
                    moment.setAfterDay(merge.getTotal());
                    moment.setCalendarFlag(1);
                    moment.setLocation(merge.getSubtitle());
                    Logger.error("Merge", "Moment: " + merge.getSubtitle());
                    moment.setEnable(1);
                    moment.setDefaultFlag(1);
                    momentDao.saveMoment(moment);
                    MomentMetadataDao.getInstance().insertMomentMetadataEntities(moment.getUniqueId(), merge.getList());
                }
            }
        }

        //compute value of sameDay and sameLunarDay
        List<Long> sameDays = new ArrayList<Long>();
        // Turns each same-day group into a window stored as two consecutive list entries, the date
        // minus count days and the date plus total days, in milliseconds. A group dated 10 March
        // with count 2 and total 3 gives the pair 8 March and 13 March; the checks below read
        // pairs at index i and i + 1.
        for (PhotoGroup sday : sameDay) {
            Date date = DateUtil2.parseWithStyle(sday.getDate(), DateStyle.YYYYMMDD);
            sameDays.add(date.getTime() - sday.getCount()*24*60*60*1000);
            sameDays.add(date.getTime() + sday.getTotal()*24*60*60*1000);
        }
        List<Long> sameLunarDays = new ArrayList<Long>();
        // Same windows for the lunar groups, built from their keys.
        for (PhotoGroup lday : sameLunarDay) {
            Date date = DateUtil2.parseWithStyle(lday.getKey(), DateStyle.YYYYMMDD);
            sameLunarDays.add(date.getTime() - lday.getCount() * 24 * 60 * 60 * 1000);
            sameLunarDays.add(date.getTime() + lday.getTotal() * 24 * 60 * 60 * 1000);
        }

        if(consecutive != null && consecutive.size() > 0){

            // A consecutive group is kept only if its month and day, placed in year 0001, fall
            // between the two bounds of no same-day window, and then its lunar month and day from
            // LunarCalendar.toLunarDate, also placed in year 0001, fall between the bounds of no
            // lunar window.
            for (PhotoGroup merge : consecutive) {
                boolean sign = true;
                //judge that this date is between sameDay and sameLunarDay
                Date date = DateUtil2.parseWithStyle("0001" + merge.getDate().substring(4, 8), DateStyle.YYYYMMDD);

                for(int i=0; i<sameDays.size(); i=i+2){
                    if( (sameDays.get(i)<date.getTime() && sameDays.get(i+1)>date.getTime()
                            || sameDays.get(i)==date.getTime() || sameDays.get(i+1)==date.getTime()) ){
                        sign = false;
                        break;
                    }
                }
                if(sign){
                    Date lunar = DateUtil2.parseWithStyle("0001" + LunarCalendar.toLunarDate(merge.getDate()).substring(4, 8), DateStyle.YYYYMMDD);
                    for (int i=0; i<sameLunarDays.size(); i=i+2){
                        if(sameLunarDays.get(i)<lunar.getTime() && sameLunarDays.get(i+1)>lunar.getTime()
                                || sameLunarDays.get(i)==lunar.getTime() || sameLunarDays.get(i+1)==lunar.getTime()){
                            sign = false;
                            break;
                        }
                    }
                    // Surviving non-empty groups become one-off moments that keep their full year,
                    // month and day, with calendarFlag 0 and defaultFlag 1.
                    if(sign) {
                        if (merge.getList().size() > 0) {
                            Date date1 = DateUtil2.parseWithStyle(merge.getDate(), DateStyle.YYYYMMDD);
                            MomentEntity moment = new MomentEntity();
                            moment.setYear(DateUtil2.getYear(date1));
                            moment.setMonth(DateUtil2.getMonth(date1));
                            moment.setDay(DateUtil2.getDay(date1));
                            moment.setBeforeDay(merge.getCount());
                            moment.setAfterDay(merge.getTotal());
                            moment.setCalendarFlag(0);
                            moment.setLocation(merge.getSubtitle());
                            Logger.error("Merge", "Moment: " + merge.getSubtitle());
                            moment.setEnable(1);
                            moment.setDefaultFlag(1);
                            momentDao.saveMoment(moment);
                            MomentMetadataDao.getInstance().insertMomentMetadataEntities(moment.getUniqueId(), merge.getList());
                        }
                    }
                }


            }
        }
    }

    /**
     * 节日回忆
     */
    public void importFestivalMoments(){
        // Festival groups come from GroupManager; a null or empty result ends the method, and,
        // unlike mergeCalendarMoments, earlier default moments are not deleted first.
        List<PhotoGroup> festivals = GroupManager.getInstance().getFestivalGroups();
        if(festivals == null || festivals.size() == 0){
            return;
        }
        for (PhotoGroup festival : festivals) {

            MomentEntity moment = new MomentEntity();
            String temp;
            boolean calendarFlag = false;
            // A non-blank date marks a solar festival: the title is the string resource named
            // festival_ plus the festival code of the group's first record, so code 3 looks up
            // festival_3. Otherwise the group is lunar, its key supplies the date and the title
            // uses the first record's lunarfestival code. Both paths read element 0, so each group
            // needs at least one MetadataEntity.
            if(festival.getDate() != null && !festival.getDate().trim().equals("")){
                calendarFlag = false;
                temp = festival.getDate();
                moment.setTitle(MyApplication.getAppContext().getString(MyApplication.getConstantValue("festival_" + ((MetadataEntity) festival.getList().get(0)).getFestival())));
            }else{
                calendarFlag = true;
                temp = festival.getKey();
                moment.setTitle(MyApplication.getAppContext().getString(MyApplication.getConstantValue("festival_" + ((MetadataEntity) festival.getList().get(0)).getLunarfestival())));
            }
            Date date = DateUtil2.parseWithStyle(temp, DateStyle.YYYYMMDD);
            moment.setYear(0);
            moment.setMonth(DateUtil2.getMonth(date));
            moment.setDay(DateUtil2.getDay(date));
            // As with the calendar moments, count and total go into beforeDay and afterDay, and
            // the year stays 0 so only month and day are stored.
            moment.setBeforeDay(festival.getCount());
            moment.setAfterDay(festival.getTotal());
            moment.setCalendarFlag(calendarFlag ? 1 : 0);//0,公历；1，农历
            moment.setLocation(festival.getSubtitle());
            moment.setEnable(1);
            moment.setDefaultFlag(1);
            momentDao.saveMoment(moment);
            MomentMetadataDao.getInstance().insertMomentMetadataEntities(moment.getUniqueId(), festival.getList());
        }
    }

    /**
     * 保证默认喜欢的存在
     */
    public void ensureDefaultFavorites() {
        // Seeds the two built-in favorites, created with "0" and "1", only when the table is
        // completely empty, so repeated calls add nothing; if one was removed while other rows
        // remain, it is not recreated.
        if (favoriteDao.count() == 0) {
            FavoriteEntity favoriteEntity = new FavoriteEntity("favorite_all", "0");
            favoriteDao.save(favoriteEntity);
            favoriteEntity = new FavoriteEntity("favorite_private", "1");
            favoriteDao.save(favoriteEntity);
        }
    }

    /**
     * 查询盒子状态
     *
     * @return 状态
     */
    public int queryBoxStatus() {
        // Stays -1 when all three connect attempts fail; otherwise it becomes whatever getBoxInfo
        // reports on the first successful connection, and no further attempts are made.
        int state = -1;
        if (boxConnection == null) {
            boxConnection = BoxOperation.getInstance();
        }
        BoxClient boxClient = new BoxClient();
        for (int i = 1; i <= 3; i++) {
            int re = boxConnection.connect(boxClient);
            if (re != -1) {
                Logger.debug(TAG, "  第" + i + "次连接\t成功");
                state = boxConnection.getBoxInfo(boxClient);
                break;
            } else {
                Logger.debug(TAG, "  第" + i + "次连接\t失败");
            }
        }
        // Closed after the loop on both outcomes, including when every attempt failed.
        boxConnection.closeClient(boxClient);
        return state;
    }

    /**
     * 获取全部的媒体数量
     *
     * @return 媒体数量
     */
    public int getMetadataCount() {
        // Loads the whole list that querySyncPending returns just to take its size, so the cost
        // grows with that list.
        return metadataDao.querySyncPending().size();
    }

    /**
     * Each status carries the lowercase, hyphenated string it is matched by, such as copy-done for
     * COPY_DONE.
     */
    public enum ImportStatus {
        PREPARE("prepare"),               //准备
        COPY("copy"),              //拷贝
        COPY_DONE("copy-done"),         //拷贝完成
        COPY_FAIL("copy-fail"),         //拷贝失败
        PARSE("parse"),            //解析
        PARSE_DONE("parse-done"),       //解析完成
        PARSE_FAIL("parse-fail");       //解析失败

        private String name = "";


        private ImportStatus(String name) {
            this.name = name;
        }

        /**
         * 通过枚举<code>ImportStatus</code>的name获取枚举，找不到时返回null
         */
        public static ImportStatus getImportStatusByName(String name) {
            // Linear, case-sensitive match on that string; an unknown or null name returns null,
            // since equals(null) is false, so callers must check the result.
            for (ImportStatus c : ImportStatus.values()) {
                if (c.getName().equals(name)) {
                    return c;
                }
            }
            return null;
        }


        public String getName() {
            return name;
        }

    }
}
