package com.selnotra.albume.service;

import android.content.Intent;

import com.selnotra.albume.boxop.SyncRequestBuilder;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.database.SyncBackupDao;
import com.selnotra.albume.database.SyncDBHelper;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.SyncEntity;
import com.selnotra.albume.util.Logger;

import java.util.Iterator;
import java.util.Map;

class UploadTask implements Runnable {

    private SyncDBHelper syncDbHelper;
    private SyncBackupDao backupDbHelper;
    private MetadataEntity metadata;
    private SyncEntity syncEntity;
    private BoxPool uploader;
    final BackupService service;

    public UploadTask(BackupService service, BoxPool uploader){
        this.service = service;
        syncDbHelper = SyncDBHelper.getInstance();
        backupDbHelper = SyncBackupDao.getInstance();
        this.uploader = uploader;
    }

    @Override
    public void run() {

        ToolboxImpl.registerThread();

        int sync_count = syncDbHelper.getRecordCount();
        int backup_count = backupDbHelper.countSyncEntities();
        int operation = 0;

        if(backup_count > 0) {
            Logger.e(BackupService.TAG, "--[Upload syncBackupDBHelper.getCount() :  " + backup_count);
            syncEntity = backupDbHelper.popSyncEntity();
            operation = 1;
        } else if (sync_count > 0) {
            Logger.e(BackupService.TAG, "--[Upload syncDBHelper.getCount() :  " + sync_count);
            syncEntity = syncDbHelper.popFirstRecord();
            operation = 0;
        }else {
            return ;
        }
        SyncRequestBuilder sync = SyncRequestBuilder.getInstance();
        if (syncEntity != null && syncEntity.getObjectType() != null && syncEntity.getObjectId() != null) {
            Logger.e(BackupService.TAG, "---[Sync :  " + syncEntity.getObjectType() + " " + syncEntity.getLastModifyTime());
            switch (syncEntity.getObjectType()) {
                case MetadataTable:

                    Logger.e(BackupService.TAG, "--[Upload MetadataTable");
                    metadata = MetadataDBHelper.getInstance().getByMediaId(syncEntity.getObjectId());
                    if(metadata != null) {

                        Intent metadata_upload = new Intent("albume.box.backup.action.METADATA_UPLOAD");
                        metadata_upload.putExtra("upload_metadata_id", metadata.getUniqueId());
                        metadata_upload.putExtra("upload_state", 0x11);
                        service.sendBroadcast(metadata_upload);

                        SyncRequestBuilder.getInstance().prepareMetadata(metadata);

                        {// update uploadingList

                            MetadataEntity temp = null;

                            Iterator iter = BackupService.uploadingList.iterator();
                            while (iter.hasNext()) {

                                temp = (MetadataEntity) iter.next();

                                if (temp.getUniqueId().equals(metadata.getUniqueId())) {

                                    temp.setUploading(true);
                                    break;
                                }
                                temp = null;
                            }



                        metadata.setLastModifyTimestamp(syncEntity.getTimestamp());
                        metadata.setLastModifyTime(syncEntity.getLastModifyTime());
                        int res = SyncRequestBuilder.getInstance().sendMetadata(uploader, metadata);

                        if (res == 0) {
                            metadata_upload.putExtra("upload_result", 0x22);

                            if (temp != null) {
                                temp.setUpload_result(0x22);
                            }

                            BackupService.successCount++;
                        } else {
                            if (operation == 0) {
                                backupDbHelper.saveSyncEntity(syncEntity);
                            }

                            metadata_upload.putExtra("upload_result", 0x21);

                            if (temp != null) {
                                temp.setUpload_result(0x21);
                            }


                            BackupService.failCount++;
                        }

                        if (temp != null) {
                            temp.setUploaded(true);
                        }

                        BackupService.uploadCount++;

                        metadata_upload.putExtra("upload_state", 0x13);
                        service.sendBroadcast(metadata_upload);
                    }
                    }
                    break;
                case FavoritesTable:
                    Logger.e(BackupService.TAG, "--[Upload FavoritesTable");
                    Map params1 = sync.buildFavoriteTitleParams(syncEntity);
                    sync.sendCommand(uploader, syncEntity.getObjectType().getName(), syncEntity.getObjectId(), params1);
                    break;

                case FavoritesMetadataTable:
                    Logger.e(BackupService.TAG, "--[Upload FavoritesMetadataTable");
                    Map params2 = sync.buildFavoriteParams(syncEntity);
                    sync.sendCommand(uploader, syncEntity.getObjectType().getName(), "", params2);
                    break;

                case MetadataLikedTable:
                    Logger.e(BackupService.TAG, "--[Upload MetadataLikedTable");
                    Map params3 = sync.buildLikeParams(syncEntity);
                    sync.sendCommand(uploader, syncEntity.getObjectType().getName(), syncEntity.getObjectId(), params3);
                    break;

                case SharedMetadataTable:
                    Logger.e(BackupService.TAG, "--[Upload SharedMetadataTable");
                    Map params4 = sync.buildShareParams(syncEntity);
                    sync.sendCommand(uploader, syncEntity.getObjectType().getName(), "", params4);
                    break;

                case SharedFavoritesTable:
                    Logger.e(BackupService.TAG, "--[Upload SharedFavoritesTable");
                    Map params5 = sync.buildFavoriteShareParams(syncEntity);
                    sync.sendCommand(uploader, syncEntity.getObjectType().getName(), "", params5);
                    break;

                case MetadataPrivateTable:
                    Logger.e(BackupService.TAG, "--[Upload MetadataPrivateTable");
                    Map params6 = sync.buildPrivateParams(syncEntity);
                    sync.sendCommand(uploader, syncEntity.getObjectType().getName(), syncEntity.getObjectId(), params6);
                    break;

            }

        }
    }
}
