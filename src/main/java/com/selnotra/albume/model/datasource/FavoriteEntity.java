/*
 * Represents one favorite collection that also manages its own members. It keeps a cached list of
 * MetadataEntity items and reaches the database through three singleton helpers. The collection id
 * picks the backing store: id "0" works on each item's like value, id "1" on its private value,
 * and any other id on the per-favorite records in FavoriteMetadataDao. getList reloads the cache
 * from that store, and the index-based methods (getEntityAtIndex, delete(int), moveFromTo,
 * getCover) read the cache, so they see what the last getList or add left there.
 */
package com.selnotra.albume.model.datasource;

import com.selnotra.albume.database.FavoriteDao;
import com.selnotra.albume.database.FavoriteMetadataDao;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.util.IdUtil;
import com.selnotra.albume.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteEntity implements IUIFavorite{
	final static private String TAG = FavoriteEntity.class.getSimpleName();
	private String uniqueId;
	private String title;
	/**
	 * Raw list of MetadataEntity items; getIndexOfEntity casts each element to that type. Only the
	 * list-taking constructor and setMetadataList can make it null. add and clearList recreate it
	 * when null and getNumOfEntities reports 0 for it, but getList, getCover and getEntityAtIndex
	 * need it non-null.
	 */
	private List metadataList;
	private String locatioin;
	private int type;
	private long lastModifyTimestamp;
	private String lastModifyTime;
	private FavoriteMetadataDao favoriteMedataDBHelper = FavoriteMetadataDao.getInstance();
	private MetadataDBHelper metadataDBHelper= MetadataDBHelper.getInstance();
	private FavoriteDao mFavoriteDBHelper = FavoriteDao.getInstance();
	
	public FavoriteEntity() {
		this.uniqueId = IdUtil.generateUniqueId();
		this.title ="";
		metadataList = new ArrayList();
	}
	
	public FavoriteEntity(String title) {
		this.title = title;
		this.uniqueId = IdUtil.generateUniqueId();
		metadataList = new ArrayList();
	}
	
	public FavoriteEntity(String title,String uniqueId) {
		this.title = title;
		this.uniqueId = uniqueId;
		metadataList = new ArrayList();
	}
	
	/**
	 * Leaves uniqueId null, so call setUniqueId before delete(IEntity), which calls equals on the
	 * id. getList and getNeedAddedMetadtaList treat a null id like any other ordinary id.
	 */
	public FavoriteEntity(List metadataList, String title, int type) {
		this.metadataList = metadataList;
		this.title = title;
		this.type = type;
	}

	@Override
	public List getShareTag() {
		return null;
	}


	@Override
	public String getUniqueId() {
		return uniqueId;
	}

	@Override
	public void delete() {
	}

	@Override
	public void update() {
		mFavoriteDBHelper.update(this);
	}

	@Override
	public boolean isShared() {
		return false;
	}

	@Override
	public boolean add(IEntity entity) {
		if(metadataList == null){
			this.metadataList = new ArrayList();
		}
		// Any IEntity other than MetadataEntity fails on this cast. The item joins the cached list
		// only when it is non-null and its id is one character long ("7" is cached, "42" is not),
		// but addMetadataToFavorite runs in every case and its result is returned.
		MetadataEntity metadataEntity = (MetadataEntity)entity;
		if(null != entity && entity.getUniqueId().length()==1){
			metadataList.add(metadataEntity);
		}
		return favoriteMedataDBHelper.addMetadataToFavorite(this, metadataEntity);
	}

	@Override
	public void delete(int index) {
		// The index is resolved against the cached list, so it must lie in 0..getNumOfEntities()-1
		// as of the last getList or add.
		this.delete((IEntity)this.metadataList.get(index));
	}

	@Override
	public void delete(IEntity entity) {
		// No branch removes the item from the cached list, so call getList afterwards to refresh
		// it. For id "0" the like value is cleared and saved, then removeMetadataFromFavorites
		// receives every favorite that loadAll(null) returns. For id "1" only the private value is
		// cleared and saved.
		if(this.getUniqueId().equals("0")){
			((MetadataEntity)entity).setLike(0);
			((MetadataEntity)entity).update();
			favoriteMedataDBHelper.removeMetadataFromFavorites(mFavoriteDBHelper.loadAll(null), (MetadataEntity)entity);
		}else if(this.getUniqueId().equals("1")){
			((MetadataEntity)entity).setPrivate(0);
			((MetadataEntity)entity).update();
		}else{
			favoriteMedataDBHelper.removeMetadataFromFavorite(this, (MetadataEntity)entity);
		}
		
	}

	@Override
	public void moveFromTo(int fromIndex, int toIndex) {
		// Swaps rather than shifts, and only in memory: with [a, b, c], moveFromTo(0, 2) gives [c,
		// b, a], and nothing is written to the database.
		Collections.swap(metadataList, fromIndex, toIndex);
	}

	@Override
	public IEntity creatEntity() {
		return null;
	}

	@Override
	public List getList() {
		// Empties the cache first, then hands the empty list to the query that matches the id and
		// keeps whatever list that query returns.
		metadataList.clear();
		if("0".equals(this.getUniqueId())){
			metadataList = metadataDBHelper.queryLiked(metadataList);
		}else if("1".equals(this.getUniqueId())){
			metadataList = metadataDBHelper.queryPrivate(metadataList);
		}else{
			metadataList = favoriteMedataDBHelper.loadMetadataList(this,metadataList);
		}
		return metadataList;
	}

	@Override
	public void clearList() {
		if(metadataList == null){
			metadataList = new ArrayList();
		}else{
			metadataList.clear();
		}
		
	}

	@Override
	public IEntity getEntityAtIndex(int index) {
		return (IEntity) metadataList.get(index);
	}

	@Override
	public int getIndexOfEntity(IEntity entity) {
		// Matches by uniqueId, not by reference. When nothing matches it logs and returns 0, the
		// same value a match at the first position gives.
		for(int i =0 ; i< this.getNumOfEntities() ; i ++){
			if(((MetadataEntity)metadataList.get(i)).getUniqueId().equals(entity.getUniqueId())){
				return i;
			}
		}
		Logger.d(TAG, "Can not find entity by this index!");
		return 0;
	}

	@Override
	public int getNumOfEntities() {
		if (metadataList != null) {
			return metadataList.size();
		}
		return 0;
	}

	@Override
	public List getCover() {
		// Returns at most four items. A list of three comes back as metadataList itself. A list of
		// ten comes back as a subList view of its first four, which is backed by the cache and is
		// invalidated by the clear in the next getList.
		if(metadataList.size()<4){
			return metadataList;
		}
		return metadataList.subList(0, 4);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getLocation() {
		return locatioin;
	}

	@Override
	public void setLocation(String location) {
		this.locatioin = location;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public boolean setShareTag(String tag) {
		return false;
	}


	/**
	 * lastModifyTime and lastModifyTimestamp are stored separately; neither setter changes the
	 * other.
	 */
	public void setLastModifyTime(String lastModifyTime) {
	    this.lastModifyTime = lastModifyTime;
	}

	public String getLastModifyTime() {
	    return this.lastModifyTime;
	}

	public void setLastModifyTimestamp(long timeStamp) {
	    this.lastModifyTimestamp = timeStamp;
	}

	public long getLastModifyTimestamp() {
		return this.lastModifyTimestamp;
    }

	public void setMetadataList(List list) {
		this.metadataList = list;
	}
	
	public List getMetadataList() {
		return this.metadataList;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	@Override
	public String toString() {
		return "["+"title:"+this.title+"]";
	}

	@Override
	public List getNeedAddedMetadtaList() {
		List newList = new ArrayList();
		// Id "0" asks for getAllMetadata, while every other id, "1" included, asks for
		// getPublicMetadata. The ArrayList created above is always replaced.
		if ("0".equals(this.getUniqueId())) {
			newList = mFavoriteDBHelper.getAllMetadata();
		} else if ("1".equals(this.getUniqueId())) {
			newList = mFavoriteDBHelper.getPublicMetadata();
		}else{
			newList = mFavoriteDBHelper.getPublicMetadata();
		}
		return newList;
	}


}
