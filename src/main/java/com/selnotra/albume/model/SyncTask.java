/*
 * Reconciles stored media metadata with the device. One step drops records whose files are gone;
 * the other scans for media and matches it against the known list through EntityMatcher.
 */
package com.selnotra.albume.model;

import android.content.Context;

import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.DBOpenHelper;
import com.selnotra.albume.model.datasource.MetadataEntity;

import java.io.File;
import java.util.List;

public class SyncTask {

    /**
     * 上次同步的时间戳
     */
    private long timestamp;

    // Android上下文
    private Context context;

    private MediaScanner syncer;

    // 本地资源列表
    private List entities;

    // 数据库操作类
    private MetadataDBHelper database;

    public SyncTask(){

    }

    public SyncTask(Context context, MetadataDBHelper database, List entities, long timestamp) {
        this.context = context;
        this.timestamp = timestamp;
        this.entities = entities;
        this.database = database;
    }

    /**
     * 清除上次同步文件列表中那些已经不存在的文件
     */
    public void removeMissingFiles() {

        boolean hasDeleted = false;

        // An empty list returns at once without clearing any manager lists.
        if (entities.size() == 0) return;

        for (Object obj : entities) {
            MetadataEntity entity = (MetadataEntity) obj;
            // Entities without a local path are never checked or removed.
            if (entity.getLocalPath() == null || "".equals(entity.getLocalPath())) {
                continue;
            }
            File file = new File(entity.getLocalPath());
            if (!file.exists()) {
                // Records are removed through the shared MetadataDBHelper instance, and the
                // entities list itself stays as it was.
                MetadataDBHelper.getInstance().removeMetadata(entity);
                hasDeleted = true;
            }
        }

        // The timeline and moment lists are cleared only when at least one record was removed.
        if (hasDeleted) {
            DataWorker.getInstance().getTimelineManager().clearList();
            DataWorker.getInstance().getMomentManager().clearList();
        }
    }

    /**
     * 同步本地资源
     */
    public boolean sync(List newEntities) {

        // The matcher writes to the database passed to this task and appends new entities into
        // this task's list.
        EntityMatcher matcher = new EntityMatcher(database, entities);
        syncer = new MediaScanner(context, DBOpenHelper.getInstance(), matcher);

        // The scan starts from the LastSyncTime preference rather than the timestamp given to the
        // constructor, and returns whatever saveNewAssets reports.
        return syncer.saveNewAssets(Preference.getLong(Preference.SharedPreferencesKey.LastSyncTime), newEntities);
    }
}
