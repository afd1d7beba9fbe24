/*
 * Serves the visible metadata entries from MetadataDBHelper as a timeline list, loading them on
 * the first getList call and again whenever the list is empty. Only reads and deletions act: add
 * returns false, creatEntity and searchByAddress return null, the photo and video counts return 0,
 * and moveFromTo does nothing. getPhotoList queries the helper anew on every call and leaves the
 * cached list alone.
 */
package com.selnotra.albume.model.datamanager;

import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.datasource.IEntity;
import com.selnotra.albume.model.datasource.ITimelineManager;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TimelineManager implements ITimelineManager {
    private static final String TAG = "TimelineManager";
    private List mAllMetadatas;
    private MetadataDBHelper mMetadataDBHelper;

    public TimelineManager() {
        this.mAllMetadatas = new ArrayList();
        this.mMetadataDBHelper = MetadataDBHelper.getInstance();
    }

    @Override
    public boolean add(IEntity iEntity) {
        return false;
    }

    @Override
    public void clearList() {
        mAllMetadatas.clear();
    }

    @Override
    public IEntity creatEntity() {
        return null;
    }

    @Override
    public void delete(int i) {
        delete((IEntity)mAllMetadatas.get(i));
    }

    @Override
    public void delete(IEntity iEntity) {
        // The entry is taken out of the list first, then the entity's own delete runs.
        mAllMetadatas.remove(iEntity);
        iEntity.delete();
    }

    @Override
    public IEntity getEntityAtIndex(int i) {
        return (IEntity) mAllMetadatas.get(i);
    }

    @Override
    public int getIndexOfEntity(IEntity iEntity) {
        // Matches by unique id and returns 0 both for a first-position match and for no match at
        // all.
        for ( int i = 0; i < getNumOfEntities(); i ++){
            if (((MetadataEntity)mAllMetadatas.get(i)).getUniqueId().equals(iEntity.getUniqueId()))
                return i;
        }
        Logger.d(TAG, "Can not find entity by this index!");
        return 0;
    }

    @Override
    public List getList() {
        if (mAllMetadatas == null || mAllMetadatas.size() == 0 ){
            // The current list is passed in, and the helper's return value replaces it.
            mAllMetadatas = mMetadataDBHelper.queryVisible(mAllMetadatas);
        }
        return mAllMetadatas;
    }

    @Override
    public int getNumOfEntities() {
        if (mAllMetadatas != null )
            return mAllMetadatas.size();
        else
            return 0;
    }

    @Override
    public int getNumOfPhotes() {
        return 0;
    }

    @Override
    public int getNumOfVideos() {
        return 0;
    }

    public List getPhotoList() {
        return MetadataDBHelper.getInstance().queryPhotos();
    }

    @Override
    public void moveFromTo(int i, int j) {

    }

    @Override
    public List searchByAddress() {
        return null;
    }
}
