/*
 * Holds the list of moments shown to the user, backed by MomentDao. getList fills it only while it
 * is empty: moments come from the DAO ordered by date, empty moments with single-character ids are
 * dropped, and orderList applies the saved order in momentOrder.txt. New and re-enabled moments
 * are inserted at the head, while enable with a value of 0 removes every entry with that id. Most
 * mutators are synchronized on the manager, but getList, clearList, delete(int) and moveFromTo are
 * not. The today flag lives in the DAO, and setTodayEnable mirrors it onto the in-memory list.
 */
package com.selnotra.albume.model.datamanager;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.model.datasource.IEntity;
import com.selnotra.albume.model.datasource.IMomentManager;
import com.selnotra.albume.model.datasource.IUIMoment;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.FileUtil;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MomentManager implements IMomentManager {
    private static final String TAG = "MomentManager";
    private List momentList = new ArrayList();
    /**
     * Collects the empty single-character-id moments found by getList so they can be removed with
     * one removeAll call.
     */
    List needDeleteList = new ArrayList();
    private MomentDao mMomentDBHelper = MomentDao.getInstance();

    public MomentManager() {
    }

    private synchronized int getSize() {
        return momentList.size();
    }

    /**
     * For file "c,b" and loaded [a, b, c, d], the matched moments give [c, b] and the unmatched
     * [a, d] are put in front, making [a, d, c, b]; "a" is then already first. The passed list
     * loses its matched entries, and a missing or unreadable file keeps the date order.
     */
    private List orderList(List tmpMoment) {
        List tmpList = new ArrayList();
        String[] momentOrderString = null;
        try {
            if (FileUtil.readFile(MyApplication.getAppContext(), "momentOrder.txt") != null)
                momentOrderString = FileUtil.readFile(MyApplication.getAppContext(), "momentOrder.txt").split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (momentOrderString != null && momentOrderString.length>0){
            for (int i = 0; i < momentOrderString.length; i ++){
                for ( Object momentObj :tmpMoment){
                    MomentEntity momentEntity = (MomentEntity)momentObj;
                    if (momentEntity.getUniqueId().equals(momentOrderString[i].trim()))
                        tmpList.add(momentEntity);
                }
            }
            for (Object momentObj : tmpList){
                MomentEntity momentEntity = (MomentEntity)momentObj;
                tmpMoment.remove(momentEntity);
            }

            // Moments not in the saved order go in front, keeping their relative order
            for (int i = tmpMoment.size(); i > 0; i--){
                MomentEntity momentEntity = (MomentEntity)tmpMoment.get(i-1);
                tmpList.add(0,momentEntity);
            }
        }else {
            tmpList.addAll(tmpMoment);
            }

        // The moment with id "a" always comes first
        for (Object momentObj : tmpList){
            MomentEntity momentEntity = (MomentEntity)momentObj;
            if ("a".equals(momentEntity.getUniqueId())){
                tmpList.remove(momentEntity);
                tmpList.add(0,momentEntity);
                // Leaving the loop right after changing tmpList stops the for-each iterator before
                // it can throw ConcurrentModificationException.
                break;
            }
        }

        return tmpList;
    }
    private synchronized void removeSameMomentById(String uniqueId) {
        for (int i=0; i<getSize(); i++) {
            if (((MomentEntity)momentList.get(i)).getUniqueId().equals(uniqueId)) {
                momentList.remove(i);
                // Stepping back keeps the element that shifted into position i from being skipped,
                // so every moment with this id is removed, not just the first.
                i--;
            }
        }
    }
    /**
     * Always inserts at index 0 and reports true, so the newest moment shows first.
     */
    @Override
    public synchronized boolean add(IEntity iEntity) {
        momentList.add(0, (MomentEntity) iEntity);
        return true;
    }

    @Override
    public void clearList() {
        momentList.clear();
    }

    @Override
    public synchronized IEntity creatEntity() {
        MomentEntity momentEntity = new MomentEntity();
        // Moments created here get default flag 2, the flag getUset queries. The entity goes into
        // the list before it is saved.
        momentEntity.setDefaultFlag(2);
        this.add(momentEntity);
        mMomentDBHelper.saveMoment(momentEntity);
        return momentEntity;
    }

    @Override
    public void delete(int i) {
        delete((IEntity)momentList.get(i));
    }

    @Override
    public synchronized void delete(IEntity iEntity) {
            // The list entry is removed without checking the DAO result.
            mMomentDBHelper.deleteMoment((MomentEntity)iEntity);
            momentList.remove(iEntity);
    }

    @Override
    public synchronized void enable(IUIMoment iUiMoment) {
        // Values other than 0 and 1 change nothing.
        switch (iUiMoment.getEnable()){
            case 0:
                //Enable --> unEnable
                removeSameMomentById(iUiMoment.getUniqueId());
                break;
            case 1:
                // Single-character ids are only added when they contain items
                if(iUiMoment.getUniqueId().length() == 1){
                    if(iUiMoment.getList().size() > 0)
                        add(iUiMoment);
                }else {
                    //unEnable --> Enable
                    add(iUiMoment);
                }
        }
    }

    @Override
    public List getDefault() {
        return mMomentDBHelper.getMomentsByFlag(1);
    }

    @Override
    public IEntity getEntityAtIndex(int i) {
        return (IEntity)momentList.get(i);
    }

    @Override
    public int getIndexOfEntity(IEntity iEntity) {
        for (int i = 0; i < getNumOfEntities(); i++){
            if (((MomentEntity) this.momentList.get(i)).getUniqueId().equals(iEntity.getUniqueId()))
                return i;
        }
        Logger.d(TAG, "Can not find entity by this index!");
        return 0;
    }

    @Override
    public List getList() {
        // An empty list counts as not loaded, so after clearList the next call reloads from the
        // DAO and reorders.
        if (momentList == null || momentList.size() == 0){
            momentList = new ArrayList();
            momentList = mMomentDBHelper.getMomentsOrderedByDate(momentList);
            for (Object momentObj : momentList){
                MomentEntity momentEntity = (MomentEntity)momentObj;
                // A moment is dropped only when it has no items and its id is one character long,
                // such as an empty moment with id "a". Empty moments with longer ids stay.
                if (momentEntity.getList().size() == 0) {
                    if (momentEntity.getUniqueId().length() == 1) {
                        needDeleteList.add(momentEntity);
                    }
                }
            }
            momentList.removeAll(needDeleteList);
            momentList = orderList(momentList);
        }
        return momentList;
    }

    @Override
    public List getLocation() {
        return null;
    }

    public List getMomentList() {
        return momentList;
    }

    @Override
    public int getNumOfEntities() {
        if (momentList != null)
            return momentList.size();
        else
            return 0;
    }

    public boolean getTodayEnable(){
        // True only when the stored show flag is exactly 1.
        return 1 == mMomentDBHelper.getTodayShowFlag();
    }

    public MomentEntity getTodayMoment(){
        return mMomentDBHelper.getFirstDefaultMoment();
    }

    @Override
    public List getUset() {
        return mMomentDBHelper.getMomentsByFlag(2);
    }

    public boolean hasMomentByDate(int year, int month, int day, int startHour, int endHour, int startMinute, String durTime) {
        return mMomentDBHelper.existsMoment(year, month, day, startHour, endHour, startMinute, durTime);
    }

    @Override
    public void moveFromTo(int i, int j) {
        Collections.swap(momentList, i, j);
    }

    public void setMomentList(List momentList) {
        this.momentList = momentList;
    }

    /**
     * Persists 1 or 0 first. Only on success does it set the enable value of the first in-memory
     * moment whose default flag is 0 or 1, then return. The DAO result is returned either way.
     */
    public boolean setTodayEnable(boolean enable){
        boolean result = mMomentDBHelper.updateTodayShowFlag(enable ? 1 : 0);
        if (result){
            for (Object momentObj : momentList){
                MomentEntity momentEntity = (MomentEntity) momentObj;
                if (momentEntity.getDefaultFlag() == 1 || momentEntity.getDefaultFlag() == 0){
                    momentEntity.setEnable(enable ? 1 : 0);
                    return result;
                }
            }
        }
        return  result;
    }
}
