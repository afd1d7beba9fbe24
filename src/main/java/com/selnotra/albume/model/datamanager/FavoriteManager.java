/*
 * Keeps an in-memory list of favorite entities backed by FavoriteDao, alongside metadata queries
 * for liked, visible and private items. getList loads the list from the DAO only while it is empty
 * and reorders it by the comma-separated ids saved in favoriteOrder.txt. Later index, move and
 * delete calls work on that same list. creatEntity and delete write through to the DAO before the
 * list changes, while add, clearList and moveFromTo touch only memory.
 */
package com.selnotra.albume.model.datamanager;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.database.FavoriteDao;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.IEntity;
import com.selnotra.albume.model.datasource.IFavoriteManager;
import com.selnotra.albume.util.FileUtil;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteManager implements IFavoriteManager {
    private static final String TAG = "FavoriteManager";
    private List favoriteList = new ArrayList();
    private List metadaList = new ArrayList();
    FavoriteDao favoriteDBHelper = FavoriteDao.getInstance();
    private MetadataDBHelper metadataDBHelper = MetadataDBHelper.getInstance();

    public FavoriteManager() {
    }

    /**
     * Puts entities whose id appears in the order file first, in file order, and then the rest in
     * their existing order. Ids are trimmed, so file "b, a" with list [a, c, b] gives [b, a, c].
     * The passed list loses its matched entries. If the file is absent or reading throws, the list
     * comes back unchanged.
     */
    private List orderList(List favoriteList) {
        List tmpList = new ArrayList();
        String[] favoriteOrderString = null;
        try {
            if (FileUtil.readFile(MyApplication.getAppContext(), "favoriteOrder.txt") != null)
                favoriteOrderString = FileUtil.readFile(MyApplication.getAppContext(), "favoriteOrder.txt").split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (favoriteOrderString != null && favoriteOrderString.length > 0){
            for (int i = 0; i < favoriteOrderString.length; i ++){
                for ( Object favoriteObj :favoriteList){
                    FavoriteEntity favoriteEntity = (FavoriteEntity)favoriteObj;
                    if (favoriteEntity.getUniqueId().equals(favoriteOrderString[i].trim()))
                        tmpList.add(favoriteEntity);
                }
            }
            for (Object favoriteObj : tmpList){
                FavoriteEntity favoriteEntity = (FavoriteEntity)favoriteObj;
                favoriteList.remove(favoriteEntity);
            }

            for (Object favoriteObj : favoriteList){
                FavoriteEntity favoriteEntity = (FavoriteEntity)favoriteObj;
                tmpList.add(favoriteEntity);
            }
            return tmpList;
        }
        return favoriteList;
    }
    @Override
    public boolean add(IEntity iEntity) {
        return favoriteList.add((FavoriteEntity)iEntity);
    }

    @Override
    public void clearList() {
        favoriteList.clear();
    }

    @Override
    public IEntity creatEntity() {
        FavoriteEntity favoriteEntity = new FavoriteEntity();
        favoriteDBHelper.save(favoriteEntity);
        favoriteList.add(favoriteEntity);
        return favoriteEntity;
    }

    @Override
    public void delete(int i) {
        delete((IEntity)favoriteList.get(i));
    }

    @Override
    public void delete(IEntity iEntity) {
        // The entity leaves the list only when the DAO reports a successful delete, so a failed
        // delete leaves it in memory too.
        if(favoriteDBHelper.delete((FavoriteEntity)iEntity))
            favoriteList.remove(iEntity);
    }

    @Override
    public List getAllList() {
        // metadaList is cleared and handed to the helper on each call, so getAllList, getDefault
        // and getPrivateList all reuse the same buffer.
        metadaList.clear();
        return metadataDBHelper.queryLiked(metadaList);
    }

    @Override
    public List getDefault() {
        metadaList.clear();
        return metadataDBHelper.queryVisible(metadaList);
    }

    @Override
    public IEntity getEntityAtIndex(int i) {
        return (IEntity)favoriteList.get(i);
    }

    public List getFavoriteList() {
        return favoriteList;
    }

    @Override
    public int getIndexOfEntity(IEntity iEntity) {
        // Matches by unique id, not identity. It returns 0 both for a match at the first position
        // and when nothing matches.
        for (int i = 0; i < getNumOfEntities(); i ++){
            if (((FavoriteEntity)favoriteList.get(i)).getUniqueId().equals(iEntity.getUniqueId()))
                return i;
        }
        Logger.d(TAG, "Can not find entity by this index!");
        return 0;
    }

    @Override
    public List getList() {
        // An empty list counts as not loaded, so each call after clearList reloads from the DAO
        // and applies the saved order again.
        if (favoriteList == null || favoriteList.size() == 0){
            favoriteList = favoriteDBHelper.loadAll(favoriteList);
            favoriteList = orderList(favoriteList);
        }

        return favoriteList;
    }

    @Override
    public int getNumOfEntities() {
        if (favoriteList != null )
            return favoriteList.size();
        else
            return 0;
    }

    @Override
    public List getPrivateList() {
        metadaList.clear();
        return metadataDBHelper.queryPrivate(metadaList);
    }

    @Override
    public void moveFromTo(int i, int j) {
        // Swaps the two positions rather than shifting the items between them: with [a, b, c],
        // moveFromTo(0, 2) gives [c, b, a].
        Collections.swap(favoriteList, i, j);
    }

    public void setFavoriteList(List favoriteList) {
        this.favoriteList = favoriteList;
    }
}
