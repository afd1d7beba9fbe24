/*
 * Combines PhotoGroup lists and builds location titles for them. The merge methods take groups
 * with yyyyMMdd dates. mergeConsecutiveDays folds runs of adjacent days together. mergeByMonthDay
 * and mergeByLunarDay pool groups that share a solar or lunar month and day, drop pools formed by
 * a single group, sort the rest by month-day descending and fold neighbouring days. All three
 * reuse the input PhotoGroup objects and append to their item lists in place. getLocationTitle
 * resolves the first and last located item to addresses, caches them on the items in the database,
 * and passes the pair to formatAddressPair.
 */
package com.selnotra.albume.merge;

import android.annotation.SuppressLint;
import android.location.Address;
import android.util.Log;

import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.database.MomentMetadataDao;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.LocationUtil;
import com.selnotra.albume.util.LunarCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class GroupMerger {
    /**
     * Parser for the yyyyMMdd dates used by mergeConsecutiveDays; it is assigned only when
     * getInstance first creates the instance, so that method relies on getInstance having been
     * called.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat;

    public static GroupMerger instance;

    public static GroupMerger getInstance() {
        if (instance == null) {
            instance = new GroupMerger();
            dateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        return instance;
    }

    /**
     * Treats null and the literal text "null", in any letter case, as empty, so absent address
     * parts print as blanks instead of the word null.
     */
    public static String nullToEmpty(String str) {
        return (str == null || "null".equalsIgnoreCase(str)) ? "" : str;
    }

    /**
     * Both addresses must be non-null. The method finds the first level (country, locality,
     * sublocality, thoroughfare) at which the two addresses differ and builds comma-joined
     * candidate titles from most to least detailed. For example, the same street on both gives "L
     * S T,L S,L", while different sublocalities give "L S1 T1 ~ S2 T2,L S1 - S2,L".
     */
    public String formatAddressPair(Address a1, Address a2) {
        String title;

        String country1 = nullToEmpty(a1.getCountryName());
        String country2 = nullToEmpty(a2.getCountryName());
        String locality1 = nullToEmpty(a1.getLocality());
        String locality2 = nullToEmpty(a2.getLocality());
        String sublocality1 = nullToEmpty(a1.getSubLocality());
        String sublocality2 = nullToEmpty(a2.getSubLocality());
        String thoroughfare1 = nullToEmpty(a1.getThoroughfare());
        String thoroughfare2 = nullToEmpty(a2.getThoroughfare());

        if (country1.equals(country2)) {
            if (locality1.equals(locality2)) {
                if (sublocality1.equals(sublocality2)) {
                    if (thoroughfare1.equals(thoroughfare2)) { //Chengdu 高新一路
                        title = String.format("%s %s %s", locality1, sublocality1, thoroughfare1);
                        title += "," + String.format("%s %s", locality1, sublocality1);
                    } else { //Chengdu 高新区 高新一路-高新二路
                        title = String.format("%s %s %s - %s", locality1, sublocality1, thoroughfare1, thoroughfare2);
                        title += "," + String.format("%s %s", locality1, sublocality1);
                    }
                } else { //Chengdu 高新区-
                    title = String.format("%s %s %s ~ %s %s", locality1, sublocality1, thoroughfare1, sublocality2, thoroughfare2);
                    title += "," + String.format("%s %s - %s", locality1, sublocality1, sublocality2);
                }
                title += "," + String.format("%s", locality1);
            } else {//Shenzhen 南山区 沙河西路-Shenzhen 福田区 华强南路--
                title = String.format("%s %s %s - %s %s %s", locality1, sublocality1, thoroughfare1, locality2, sublocality2, thoroughfare2);
                title += "," + String.format("%s - %s", locality1, locality2);
                title += "," + String.format("%s-%s", locality1, locality2);
            }
        } else {
            // When the first address has no country, locality or sublocality, the first part shows
            // only the second address; the next branch does the reverse.
            if ("".equals(country1) && "".equals(locality1) && "".equals(sublocality1)) {
                title = String.format("%s %s %s", country2, locality2, sublocality2);
                title += "," + String.format("%s - %s", locality1, locality2);//中新天津生态城 - --
            } else if ("".equals(country2) && "".equals(locality2) && "".equals(sublocality2)) {
                title = String.format("%s %s %s", country1, locality1, sublocality1);
                title += "," + String.format("%s - %s", locality1, locality2);//中新天津生态城 --
            } else {
                title = String.format("%s %s %s ~ %s %s %s", country1, locality1, sublocality1, country2, locality2, sublocality2);
                title += "," + String.format("%s - %s", locality1, locality2);//中新天津生态城 -- 天津
            }
            // As in the same-country branches, the title ends up with three comma-joined parts.
            title += "," + String.format("%s-%s", locality1, locality2);
        }
        return title;
    }

    public String getFavoriteTitle(FavoriteEntity entity) {
        return getLocationTitle(entity.getList());
    }

    public String getMomentTitle(MomentEntity entity) {
        List metadatas = MomentMetadataDao.getInstance().loadMetadataForMoment(entity, null);
        return getLocationTitle(metadatas);
    }



    /**
     * 合并列表
     */
    public List mergeConsecutiveDays(List groups) {
        // Unlike the other merge methods, a null or empty input returns null rather than an empty
        // list.
        List newGroups = new ArrayList();
        if (groups == null || groups.size() == 0)
            return null;

        // The output holds the same PhotoGroup objects as the input, so merging appends into the
        // first input group of each run and changes it in place.
        newGroups.add((PhotoGroup) groups.get(0));
        for (int i = 1; i < groups.size(); i++) {
            int intervalDay = 0;
            Log.e("abc", ((PhotoGroup) groups.get(i)).getDate());
            try {
                // Each group is compared with its predecessor in the input, not with the last
                // output group, so a chain of consecutive days collapses into one group.
                Date date1 = dateFormat.parse(((PhotoGroup) groups.get(i - 1)).getDate());
                Date date2 = dateFormat.parse(((PhotoGroup) groups.get(i)).getDate());
                // Whole days between the two dates: the absolute millisecond difference divided by
                // 86,400,000 and truncated. Because the difference is absolute, input order does
                // not affect the test.
                intervalDay = (int) (Math.abs(date1.getTime() - date2.getTime()) / (24 * 3600 * 1000));
            } catch (ParseException e) {
                e.printStackTrace();
                // If either date fails to parse, group i is neither merged nor added, so it is
                // left out of the result.
                continue;
            }

            // Example: three groups on consecutive days give one output group whose total is
            // raised by 2 and whose list holds all three days' items.
            if (intervalDay == 1) {
                int i2 = newGroups.size() - 1;
                ((PhotoGroup) newGroups.get(i2)).setTotal(((PhotoGroup) newGroups.get(i2)).getTotal() + 1);
                ((PhotoGroup) newGroups.get(i2)).getList().addAll(((PhotoGroup) groups.get(i)).getList());
            } else {
                newGroups.add((PhotoGroup) groups.get(i));
            }

        }
        return newGroups;
    }

    /**
     * 月日将进行合并
     */
    public List mergeByMonthDay(List groups) {
        List newgroups = new ArrayList();
        if (groups == null || groups.size() == 0)
            return newgroups;

        newgroups.addAll(groups);

        HashMap<String, PhotoGroup> map = new HashMap<String, PhotoGroup>();
        HashMap<String, Integer> timesMap = new HashMap<String, Integer>();

        //第一次：月/日 相同将合并
        for (int i = 0; i < groups.size(); i++) {
            PhotoGroup newGroup = (PhotoGroup) newgroups.get(i);
            // Characters 4 to 8 of a yyyyMMdd date are MMdd, so groups from different years on the
            // same calendar day share one key.
            String monthDay = newGroup.getDate().substring(4, 8);
            if (map.containsKey(monthDay)) {
                map.get(monthDay).getList().addAll(newGroup.getList());
                timesMap.put(monthDay, timesMap.get(monthDay) + 1);
            } else {
                // The first group seen for a month-day becomes the pool, and its year is replaced
                // by "0001". Later groups only contribute items; their count and total are not
                // added.
                newGroup.setDate("0001" + monthDay);
                map.put(monthDay, newGroup);
                timesMap.put(monthDay, 1);
            }
        }

        //只有一个保留的将被滤除
        for (String key : timesMap.keySet()) {
            // Month-days reached by only one group are dropped, so a day survives only if at least
            // two input groups fall on it.
            if (timesMap.get(key) == 1)
                map.remove(key);
        }

        newgroups.clear();
        // TreeMap orders the two-digit MMdd keys as strings, which matches calendar order within a
        // year; descending puts the latest month-day first.
        newgroups.addAll(new TreeMap<String, PhotoGroup>(map).descendingMap().values());

        //第二次：相差一天的将合并
        for (int i = newgroups.size() - 1; i > 0; i--) {
            PhotoGroup tempGroup1 = (PhotoGroup) newgroups.get(i - 1);
            PhotoGroup tempGroup2 = (PhotoGroup) newgroups.get(i);
            String dateStrP = tempGroup1.getDate();
            int month1 = Integer.valueOf(dateStrP.substring(4, 6));
            int date1 = Integer.valueOf(dateStrP.substring(6, 8));
            String dateStr = tempGroup2.getDate();
            int month2 = Integer.valueOf(dateStr.substring(4, 6));
            int date2 = Integer.valueOf(dateStr.substring(6, 8));
            // Group i-1 is the later day. Month 3 day 2 after month 3 day 1 merges. Any
            // first-of-month day merges with any day of the previous month, e.g. month 3 day 1
            // with month 2 day 28. Counts are summed, and the surviving group keeps its own date.
            if ((month1 == month2 && date1 - date2 == 1) || (month1 - month2 == 1 && date1 == 1)) {
                tempGroup1.setCount(tempGroup1.getCount() + tempGroup2.getCount());
                tempGroup1.getList().addAll(tempGroup2.getList());
                newgroups.remove(i);
            }
        }
        return newgroups;
    }

    /**
     * 农历月/日 相同将合并
     */
    public List mergeByLunarDay(List groups) {
        List newgroups = new ArrayList();
        if (groups == null || groups.size() == 0)
            return newgroups;
        newgroups.addAll(groups);

        HashMap<String, PhotoGroup> map = new HashMap<String, PhotoGroup>();
        HashMap<String, Integer> timesMap = new HashMap<String, Integer>();


        //第一次：农历月/日 相同将进行合并
        for (int i = 0; i < newgroups.size(); i++) {
            PhotoGroup newGroup = (PhotoGroup) newgroups.get(i);
            // Pooling uses characters 4 to 8 of the lunar date string, so groups falling on the
            // same lunar month and day join one pool even when their solar dates differ.
            String lunar = LunarCalendar.toLunarDate(newGroup.getDate());   //公历转农历
            String monthDay = lunar.substring(4, 8);
            if (map.containsKey(monthDay)) {
                map.get(monthDay).getList().addAll(newGroup.getList());
                timesMap.put(monthDay, timesMap.get(monthDay) + 1);
            } else {
                // The pool keeps the solar month-day as its date and the lunar month-day as its
                // key; the sort and the second pass use the key.
                newGroup.setDate("0001" + newGroup.getDate().substring(4, 8));
                newGroup.setKey("0001" + monthDay);
                map.put(monthDay, newGroup);
                timesMap.put(monthDay, 1);
            }
        }

        //只有一个保留的将被滤除
        for (String key : timesMap.keySet()) {
            if (timesMap.get(key) == 1)
                map.remove(key);
        }

        newgroups.clear();
        newgroups.addAll(new TreeMap<String, PhotoGroup>(map).descendingMap().values());

        //第二次：合并相邻的时间段
        for (int i = newgroups.size() - 1; i > 0; i--) {
            PhotoGroup tempGroup1 = (PhotoGroup) newgroups.get(i - 1);
            PhotoGroup tempGroup2 = (PhotoGroup) newgroups.get(i);
            String keyStr = tempGroup1.getKey();
            int month1 = Integer.valueOf(keyStr.substring(4, 6));
            int date1 = Integer.valueOf(keyStr.substring(6, 8));
            String key2 = tempGroup2.getKey();
            int month2 = Integer.valueOf(key2.substring(4, 6));
            int date2 = Integer.valueOf(key2.substring(6, 8));
            // Same adjacency rule as mergeByMonthDay, applied to the lunar month and day held in
            // the key.
            if ((month1 == month2 && date1 - date2 == 1) || (month1 - month2 == 1 && date1 == 1)) {
                tempGroup1.setCount(tempGroup1.getCount() + tempGroup2.getCount());
                tempGroup1.getList().addAll(tempGroup2.getList());
                newgroups.remove(i);
            }
        }
        return newgroups;
    }


    /**
     * 根据首尾带经纬度的媒体生成地址标题
     */
    public String getLocationTitle(List list) {
        if (list == null || list.size() == 0)
            return "";

        List<double[]> gpsList = new ArrayList<double[]>();

        for (int i = 0; i < list.size(); i++) {
            double latitude = ((MetadataEntity) list.get(i)).getLatitude();
            double longitude = ((MetadataEntity) list.get(i)).getLongitude();

            Log.e("Merge", String.format("--[ %.8f , %.8f", latitude, longitude));
            // A point with both latitude and longitude equal to zero counts as having no location.
            if (latitude != 0 || longitude != 0) {
                double[] item = new double[3];
                item[0] = latitude;
                item[1] = longitude;
                // The item's index is stored as a double so it fits in the same array and can be
                // cast back to find the item.
                item[2] = i;
                gpsList.add(item);
            }
        }


        //经纬度 转 地址
        Address a1 = null;
        Address a2 = null;
        if (gpsList.size() > 0) {
            MetadataEntity metadata = (MetadataEntity) list.get((int) (gpsList.get(0)[2]));
            // An empty title marks an item whose address has not been resolved yet. Once the title
            // is filled, later calls rebuild the Address from the stored fields instead of
            // geocoding again.
            if (metadata.getTitle() == null || "".equals(metadata.getTitle())) {
                a1 = LocationUtil.reverseGeocode(gpsList.get(0)[0], gpsList.get(0)[1]);
                if (a1 != null) {
                    metadata.setCountry(a1.getCountryName() == null ? "" : a1.getCountryName());
                    metadata.setArea(a1.getAdminArea() == null ? "" : a1.getAdminArea());
                    metadata.setLocality(a1.getLocality() == null ? "" : a1.getLocality());
                    metadata.setSubLocality(a1.getSubLocality() == null ? "" : a1.getSubLocality());
                    metadata.setThoroughfare(a1.getThoroughfare() == null ? "" : a1.getThoroughfare());

                    // If sublocality and thoroughfare match, the title is just the thoroughfare.
                    // When both are empty, the title stays empty and the item is geocoded again
                    // next time.
                    if (metadata.getSubLocality().equals(metadata.getThoroughfare())) {
                        metadata.setTitle(metadata.getThoroughfare());
                    } else {
                        metadata.setTitle(metadata.getSubLocality() + " " + metadata.getThoroughfare());
                    }
                    MetadataDBHelper.getInstance().updateMetadata(metadata);
                }
            } else {
                // Rebuilt addresses use the default locale and never hold null parts, since each
                // missing field becomes an empty string.
                a1 = new Address(Locale.getDefault());
                a1.setCountryName(metadata.getCountry() == null ? "" : metadata.getCountry());
                a1.setAdminArea(metadata.getArea() == null ? "" : metadata.getArea());
                a1.setLocality(metadata.getLocality() == null ? "" : metadata.getLocality());
                a1.setSubLocality(metadata.getSubLocality() == null ? "" : metadata.getSubLocality());
                a1.setThoroughfare(metadata.getThoroughfare() == null ? "" : metadata.getThoroughfare());
            }
        }
        // A second address is looked up only when at least two items are located, so a single
        // located item yields only a1.
        if (gpsList.size() > 1) {
            MetadataEntity metadata = (MetadataEntity) list.get((int) (gpsList.get(gpsList.size() - 1)[2]));
            if (metadata.getTitle() == null || "".equals(metadata.getTitle())) {
                a2 = LocationUtil.reverseGeocode(gpsList.get(gpsList.size() - 1)[0], gpsList.get(gpsList.size() - 1)[1]);
                if (a2 != null) {
                    metadata.setCountry(a2.getCountryName() == null ? "" : a2.getCountryName());
                    metadata.setArea(a2.getAdminArea() == null ? "" : a2.getAdminArea());
                    metadata.setLocality(a2.getLocality() == null ? "" : a2.getLocality());
                    metadata.setSubLocality(a2.getSubLocality() == null ? "" : a2.getSubLocality());
                    metadata.setThoroughfare(a2.getThoroughfare() == null ? "" : a2.getThoroughfare());

                    if (metadata.getSubLocality().equals(metadata.getThoroughfare())) {
                        metadata.setTitle(metadata.getThoroughfare());
                    } else {
                        metadata.setTitle(metadata.getSubLocality() + " " + metadata.getThoroughfare());
                    }
                    MetadataDBHelper.getInstance().updateMetadata(metadata);
                }
            } else {
                a2 = new Address(Locale.getDefault());
                a2.setCountryName(metadata.getCountry() == null ? "" : metadata.getCountry());
                a2.setAdminArea(metadata.getArea() == null ? "" : metadata.getArea());
                a2.setLocality(metadata.getLocality() == null ? "" : metadata.getLocality());
                a2.setSubLocality(metadata.getSubLocality() == null ? "" : metadata.getSubLocality());
                a2.setThoroughfare(metadata.getThoroughfare() == null ? "" : metadata.getThoroughfare());
            }
        }

        String title = "";

        // With no located item, or when geocoding returned null for every looked-up item, the
        // title stays empty.
        if (a1 == null && a2 == null) { //////////////[1 没有经纬度 或者 获取地址失败
            Log.e("Merge", "--[1 没有经纬度 或者 获取地址失败");

        } else if (a1 != null && a2 != null) {    /////////[2 有两个地址
            Log.e("Merge", "--[2 有两个地址");
            /////////根据规则排列组合地址
            title = formatAddressPair(a1, a2);
        } else {
            Log.e("Merge", "--[3 只有一个地址");

            // Whichever address exists is used; a1 may be null here when its geocoding failed but
            // the last item's did not.
            Address b1 = a1 == null ? a2 : a1;

            // One address gives two comma-joined parts, e.g. "L S T,L S", one fewer than
            // formatAddressPair produces.
            title = String.format("%s %s %s", nullToEmpty(b1.getLocality()), nullToEmpty(b1.getSubLocality()), nullToEmpty(b1.getThoroughfare()));
            title += "," + String.format("%s %s", nullToEmpty(b1.getLocality()), nullToEmpty(b1.getSubLocality()));
        }

        return title;
    }
}
