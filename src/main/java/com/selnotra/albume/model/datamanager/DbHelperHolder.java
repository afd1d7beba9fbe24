/*
 * Gathers the six database helper singletons into one object. Each field is filled from its
 * class's getInstance() when a DbHelperHolder is constructed, and no method here reads or changes
 * them.
 */
package com.selnotra.albume.model.datamanager;

import com.selnotra.albume.database.FavoriteDao;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.database.ShareFavoriteDBHelper;
import com.selnotra.albume.database.ShareMetadataDBHelper;
import com.selnotra.albume.database.SyncDBHelper;

public class DbHelperHolder {

    private MetadataDBHelper metadataDBHelper = MetadataDBHelper.getInstance();
    private FavoriteDao favoriteDBHelper = FavoriteDao.getInstance();
    private ShareMetadataDBHelper shareMetadataDBHelper = ShareMetadataDBHelper.getInstance();
    private ShareFavoriteDBHelper shareFavoriteDBHelper = ShareFavoriteDBHelper.getInstance();
    private SyncDBHelper syncDBHelper = SyncDBHelper.getInstance();
    private MomentDao momentDBHelper = MomentDao.getInstance();
    /**
     * The constructor body is empty; the field initializers above run before it.
     */
    public DbHelperHolder() {
    }
}
